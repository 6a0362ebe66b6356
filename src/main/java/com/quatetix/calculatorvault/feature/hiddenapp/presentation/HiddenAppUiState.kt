/*
 * Holds everything the hidden-app screen draws as one immutable value, together with the sort
 * rules and the one-shot effects. The view model replaces it with copies. visibleApps works out
 * the shown list from the query, sort mode and manual order each time it is read. HiddenAppEffect
 * carries outcomes that are shown once instead of being kept in state.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.AppLaunchResult
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppLayoutMode
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppSortMode
import java.text.Collator

/**
 * Until preferences and data arrive, isLoading is true, the layout is Grid and the sort mode is
 * Manual.
 */
data class HiddenAppUiState(
    val hiddenApps: List<HiddenApp> = emptyList(),
    val recentApps: List<HiddenApp> = emptyList(),
    val isLoading: Boolean = true,
    val loadFailed: Boolean = false,
    val layoutMode: HiddenAppLayoutMode = HiddenAppLayoutMode.Grid,
    val sortMode: HiddenAppSortMode = HiddenAppSortMode.Manual,
    val showUsageMessage: Boolean = false,
    val query: String = "",
    val isBatchMode: Boolean = false,
    val selectedPackages: Set<String> = emptySet(),
    val isManualSortMode: Boolean = false,
    val manualOrder: List<HiddenApp> = emptyList(),
    val launchingPackageName: String? = null,
    // Dialogs: at most one is open at a time.
    val showSortDialog: Boolean = false,
    val selectedDetailApp: HiddenApp? = null,
    val pendingRemoval: HiddenApp? = null,
    val confirmBatchRemoval: Boolean = false,
    val confirmClearRecent: Boolean = false,
    val launchFailure: AppLaunchResult? = null,
) {
    /** The apps on screen: the order being edited in manual sort, else the search hits in the chosen order. */
    val visibleApps: List<HiddenApp>
        get() = if (isManualSortMode) {
            // The manual order is returned whole and the query is ignored; the screen hides the
            // search field in this mode.
            manualOrder
        } else {
            // The list is recomputed on every read. With the hits "Notes" (sortOrder 2) and
            // "Notepad" (sortOrder 1) under Manual sort, Notepad comes first.
            hiddenApps.filter { it.appName.contains(query.trim(), ignoreCase = true) }.sortedWith(sortMode.comparator())
        }
}

private fun HiddenAppSortMode.comparator(): Comparator<HiddenApp> = when (this) {
    HiddenAppSortMode.Manual -> compareBy { it.sortOrder }
    // Apps with equal addedAt fall back to sortOrder, so ties follow the order the user set.
    HiddenAppSortMode.AddedNewest -> compareByDescending<HiddenApp> { it.addedAt }.thenBy { it.sortOrder }
    HiddenAppSortMode.AddedOldest -> compareBy<HiddenApp> { it.addedAt }.thenBy { it.sortOrder }
    // Collator.getInstance uses the default locale, so names are compared by that locale's rules
    // rather than by raw character codes.
    HiddenAppSortMode.NameAscending -> compareBy(Collator.getInstance()) { it.appName }
    HiddenAppSortMode.NameDescending -> compareByDescending(Collator.getInstance()) { it.appName }
}

/**
 * Each case is sent once through the view model's channel and shown as a message, never kept in
 * state.
 */
sealed interface HiddenAppEffect {
    data object Removed : HiddenAppEffect
    data object RecentCleared : HiddenAppEffect
    data object NoInvalidApps : HiddenAppEffect
    data object PreferenceSaveFailed : HiddenAppEffect
    data object ManualOrderSaveFailed : HiddenAppEffect
    data object BatchRemoveFailed : HiddenAppEffect
    data object RemoveFailed : HiddenAppEffect
    data object ClearRecentFailed : HiddenAppEffect
    data class BatchRemoved(val count: Int) : HiddenAppEffect
}
