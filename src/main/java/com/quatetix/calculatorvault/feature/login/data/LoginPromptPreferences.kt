/*
 * Stores a DataStore flag so that claimFirstHomePrompt returns true only for the first successful
 * claim of the home-screen login prompt.
 */
package com.quatetix.calculatorvault.feature.login.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import java.io.IOException

internal class LoginPromptPreferences(
    private val dataStore: DataStore<Preferences>,
) {
    suspend fun claimFirstHomePrompt(): Boolean {
        var claimed = false
        return try {
            // The check and the write happen in one edit transaction, so two callers cannot both
            // see the flag unset.
            dataStore.edit { preferences ->
                if (preferences[FirstHomePromptShown] != true) {
                    preferences[FirstHomePromptShown] = true
                    claimed = true
                }
            }
            claimed
        } catch (_: IOException) {
            // A storage failure returns false, so the prompt is skipped rather than shown.
            false
        }
    }

    private companion object {
        val FirstHomePromptShown = booleanPreferencesKey("login_first_home_prompt_shown")
    }
}
