/*
 * Reads and writes the security record in one Preferences DataStore, turning typed keys into a
 * SecurityPreferences value and back. read returns a snapshot, and the two writers change only
 * their own keys, each in a single edit. Key names come from the private Keys object, which fixes
 * how values are named on disk.
 */
package com.quatetix.calculatorvault.core.datastore.security

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.quatetix.calculatorvault.core.security.PasswordHashResult
import kotlinx.coroutines.flow.first

class SecurityPreferencesDataSource(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * first() takes one snapshot rather than observing. Absent boolean keys become false and
     * absent password keys become null, so an empty store yields the same values as
     * SecurityPreferences().
     */
    suspend fun read(): SecurityPreferences {
        val preferences = dataStore.data.first()
        return SecurityPreferences(
            privacyAccepted = preferences[Keys.privacyAccepted] ?: false,
            passwordConfigured = preferences[Keys.passwordConfigured] ?: false,
            onboardingCompleted = preferences[Keys.onboardingCompleted] ?: false,
            passwordHash = preferences[Keys.passwordHash],
            passwordSalt = preferences[Keys.passwordSalt],
            passwordAlgorithm = preferences[Keys.passwordAlgorithm],
            passwordIterations = preferences[Keys.passwordIterations],
        )
    }

    /** Consent given on the privacy page (true) or withdrawn from the settings (false). */
    suspend fun setPrivacyAccepted(accepted: Boolean) {
        // Touches only the consent key; password keys and the flags are left as they are.
        dataStore.edit { preferences -> preferences[Keys.privacyAccepted] = accepted }
    }

    /**
     * Stores new password material in one edit, replacing any earlier one, and marks the password
     * set up and onboarding completed (used at setup and by a password change).
     */
    suspend fun savePassword(material: PasswordHashResult) {
        // A DataStore edit is applied atomically, so a reader sees either all six new values or
        // none, never a new hash next to an old salt.
        dataStore.edit { preferences ->
            preferences[Keys.passwordHash] = material.hash
            preferences[Keys.passwordSalt] = material.salt
            preferences[Keys.passwordAlgorithm] = material.algorithm
            preferences[Keys.passwordIterations] = material.iterations
            // Both flags are raised here, so storing a password also marks onboarding completed.
            preferences[Keys.passwordConfigured] = true
            preferences[Keys.onboardingCompleted] = true
        }
    }

    /**
     * These strings are the on-disk key names. Renaming one leaves the old value unread under the
     * new name.
     */
    private object Keys {
        val privacyAccepted = booleanPreferencesKey("privacy_accepted")
        val passwordConfigured = booleanPreferencesKey("password_configured")
        val onboardingCompleted = booleanPreferencesKey("onboarding_completed")
        val passwordHash = stringPreferencesKey("password_hash")
        val passwordSalt = stringPreferencesKey("password_salt")
        val passwordAlgorithm = stringPreferencesKey("password_algorithm")
        val passwordIterations = intPreferencesKey("password_iterations")
    }
}
