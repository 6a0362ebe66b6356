/*
 * Holds everything the App disguise screens draw as one immutable state, along with the page enum,
 * sort modes, error kinds and one-shot effects that AppDisguiseViewModel produces. The view model
 * replaces this state through copy and keeps filteredEntries derived from syncedEntries, query and
 * sortMode.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseEntry
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId
import com.quatetix.calculatorvault.feature.disguise.shortcut.SyncedDisguiseEntry
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp

/**
 * Starts out loading with empty lists. The duplicate-app check reads entries, syncedEntries
 * carries each entry's shortcut status, and filteredEntries is what the list shows.
 */
data class AppDisguiseUiState(
    val isLoading: Boolean = true,
    val entries: List<DisguiseEntry> = emptyList(),
    val syncedEntries: List<SyncedDisguiseEntry> = emptyList(),
    val filteredEntries: List<SyncedDisguiseEntry> = emptyList(),
    val error: AppDisguiseError? = null,
    val query: String = "",
    val sortMode: AppDisguiseSortMode = AppDisguiseSortMode.Created,
    val page: AppDisguisePage = AppDisguisePage.List,
    val selectedDetails: DisguiseEntry? = null,
    val savedEntry: DisguiseEntry? = null,
    val pendingDeleteEntry: DisguiseEntry? = null,
    // An app that already has a disguise waits here until the user confirms.
    val pendingDuplicateApp: InstalledApp? = null,
    val isShortcutGuideVisible: Boolean = false,
    val isShortcutRequesting: Boolean = false,
    val shortcutRequestEntryId: Long? = null,
    val shortcutSupportFailure: Boolean = false,
    val saving: Boolean = false,
    // The wizard: null editingId creates a new entry.
    val editingId: Long? = null,
    val apps: List<InstalledApp> = emptyList(),
    val isScanning: Boolean = false,
    val appQuery: String = "",
    val selectedApp: InstalledApp? = null,
    val selectedIcon: DisguiseIconId = DisguiseIconId.Calculator,
    val customName: String = "",
) {
    /**
     * Recomputed on every read from the trimmed appQuery, ignoring case. A blank query keeps every
     * app, since any name contains the empty string.
     */
    val visibleApps: List<InstalledApp>
        get() = apps.filter { it.appName.contains(appQuery.trim(), ignoreCase = true) }
}

/** The list, the create-or-edit wizard (app, then icon and name, then preview), the saved page and an entry's details. */
enum class AppDisguisePage { List, SelectApp, Customize, Preview, Saved, Details }

enum class AppDisguiseSortMode { Created, Updated, Name }

enum class AppDisguiseError { LoadFailed, SaveFailed, DeleteFailed, ScanFailed }

/**
 * Each effect is sent once through a buffered channel rather than kept in state, so a notice does
 * not show again when the state is collected again.
 */
sealed interface AppDisguiseEffect {
    data object Saved : AppDisguiseEffect
    data object Updated : AppDisguiseEffect
    data object Deleted : AppDisguiseEffect
    data object ShortcutRequestFailed : AppDisguiseEffect
    data object ShortcutRequestStateSaveFailed : AppDisguiseEffect
    data object ShortcutUpdated : AppDisguiseEffect
    data object ShortcutDeleted : AppDisguiseEffect
    data object ManualShortcutRemovalRequired : AppDisguiseEffect
}
