/*
 * Keeps three settings of the hidden-app screen in a Preferences DataStore: layout mode, sort
 * mode, and whether the usage notice was dismissed. The two enums are stored as their name strings
 * and mapped back in state, while the boolean is stored as is. Each setter writes one key and
 * leaves the others untouched, and state emits a complete HiddenAppPreferenceState on every store
 * change.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppLayoutMode
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppSortMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * These defaults apply until a value is saved: Grid, Manual, and usageNoticeDismissed false.
 */
data class HiddenAppPreferenceState(
    val layoutMode: HiddenAppLayoutMode = HiddenAppLayoutMode.Grid,
    val sortMode: HiddenAppSortMode = HiddenAppSortMode.Manual,
    val usageNoticeDismissed: Boolean = false,
)

/** How the hidden-app screen was last arranged. The setters throw when the file cannot be written. */
class HiddenAppPreferences(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * An absent key reads as null, and no enum entry's name equals null, so a fresh store yields
     * Grid and Manual.
     */
    val state: Flow<HiddenAppPreferenceState> = dataStore.data.map { preferences ->
        val defaults = HiddenAppPreferenceState()
        HiddenAppPreferenceState(
            // A name no longer in the enums falls back to the default.
            layoutMode = HiddenAppLayoutMode.entries.firstOrNull { it.name == preferences[Keys.layoutMode] }
                ?: defaults.layoutMode,
            sortMode = HiddenAppSortMode.entries.firstOrNull { it.name == preferences[Keys.sortMode] }
                ?: defaults.sortMode,
            usageNoticeDismissed = preferences[Keys.usageNoticeDismissed] ?: defaults.usageNoticeDismissed,
        )
    }

    suspend fun setLayoutMode(mode: HiddenAppLayoutMode) {
        dataStore.edit { it[Keys.layoutMode] = mode.name }
    }

    suspend fun setSortMode(mode: HiddenAppSortMode) {
        dataStore.edit { it[Keys.sortMode] = mode.name }
    }

    suspend fun setUsageNoticeDismissed(dismissed: Boolean) {
        dataStore.edit { it[Keys.usageNoticeDismissed] = dismissed }
    }

    /**
     * These strings are the stored key names. Renaming one leaves the saved value under the old
     * key, and the screen falls back to its default.
     */
    private object Keys {
        val layoutMode = stringPreferencesKey("layout_mode")
        val sortMode = stringPreferencesKey("sort_mode")
        val usageNoticeDismissed = booleanPreferencesKey("usage_notice_dismissed")
    }
}
