/*
 * Keeps one-time guide flags in a Preferences DataStore so that each guide type is claimed only
 * once. Each claim method checks and sets a shown flag inside one edit, then reports whether the
 * caller should show the guide. Migration flags let installs with existing legacy usage skip a
 * guide the first time it is checked. The disguise-created guide also has a pending flag, which
 * recording sets and claiming consumes. All writes swallow failures, and claims then return false.
 */
package com.quatetix.calculatorvault.core.guide

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class GuidePreferences(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * A missing key and a read error both emit false.
     */
    val disguiseCreatedPending: Flow<Boolean> = dataStore.data
        .map { preferences -> preferences[Keys.disguiseCreatedPending] ?: false }
        .catch { emit(false) }

    /**
     * The check and the write share one edit, so only the first successful claim of a type returns
     * true. If the edit throws, this returns false and the guide is not shown.
     */
    suspend fun claim(type: GuideType): Boolean = runCatching {
        var shouldShow = false
        dataStore.edit { preferences ->
            val key = shownKey(type)
            if (preferences[key] != true) {
                preferences[key] = true
                shouldShow = true
            }
        }
        shouldShow
    }.getOrDefault(false)

    /**
     * If legacyUsageExists is true on the first call, the migration step sets the shown flag and
     * the check below returns false. If it is false, the first call returns true and later calls
     * return false. VAULT_ENTRY and APP_DISGUISE_INTRO make migrationKey throw, so they always
     * return false here.
     */
    suspend fun claimWithLegacyUsage(type: GuideType, legacyUsageExists: Boolean): Boolean =
        runCatching {
            var shouldShow = false
            dataStore.edit { preferences ->
                val migrationKey = migrationKey(type)
                val shownKey = shownKey(type)
                // On the first check, existing legacy usage counts as the guide already shown.
                if (preferences[migrationKey] != true) {
                    preferences[migrationKey] = true
                    if (legacyUsageExists) {
                        preferences[shownKey] = true
                    }
                }
                if (preferences[shownKey] != true) {
                    preferences[shownKey] = true
                    shouldShow = true
                }
            }
            shouldShow
        }.getOrDefault(false)

    /**
     * Runs only the migration step of claimWithLegacyUsage, without claiming. Failures are
     * ignored, including those from types that have no migration key.
     */
    suspend fun migrateLegacyUsage(type: GuideType, legacyUsageExists: Boolean) {
        runCatching {
            dataStore.edit { preferences ->
                val key = migrationKey(type)
                if (preferences[key] != true) {
                    preferences[key] = true
                    if (legacyUsageExists) {
                        preferences[shownKey(type)] = true
                    }
                }
            }
        }
    }

    /**
     * Sets the flag whether or not it was already set, and ignores write errors.
     */
    suspend fun markShown(type: GuideType) {
        runCatching {
            dataStore.edit { preferences -> preferences[shownKey(type)] = true }
        }
    }

    /**
     * Sets pending only while the guide has not been shown, so recording after it was shown has no
     * effect.
     */
    suspend fun recordDisguiseShortcutCreated() {
        runCatching {
            dataStore.edit { preferences ->
                if (preferences[Keys.disguiseCreatedShown] != true) {
                    preferences[Keys.disguiseCreatedPending] = true
                }
            }
        }
    }

    /**
     * Returns true only when a recorded creation is pending and the guide has not been shown yet.
     */
    suspend fun claimPendingDisguiseCreated(): Boolean = runCatching {
        var shouldShow = false
        dataStore.edit { preferences ->
            if (
                preferences[Keys.disguiseCreatedPending] == true &&
                preferences[Keys.disguiseCreatedShown] != true
            ) {
                preferences[Keys.disguiseCreatedShown] = true
                shouldShow = true
            }
            // Cleared on every call, whether or not the guide is shown, so each recording can
            // yield at most one true.
            preferences[Keys.disguiseCreatedPending] = false
        }
        shouldShow
    }.getOrDefault(false)

    private fun shownKey(type: GuideType): Preferences.Key<Boolean> = when (type) {
        GuideType.VAULT_ENTRY -> Keys.vaultEntryShown
        GuideType.APP_LOCK -> Keys.appLockShown
        GuideType.APP_DISGUISE_INTRO -> Keys.disguiseIntroShown
        GuideType.APP_DISGUISE_CREATED -> Keys.disguiseCreatedShown
        GuideType.PRIVATE_ALBUM -> Keys.privateAlbumShown
    }

    /**
     * Only three types have migration flags. The others throw, and callers' runCatching turns that
     * into false or no change.
     */
    private fun migrationKey(type: GuideType): Preferences.Key<Boolean> = when (type) {
        GuideType.APP_LOCK -> Keys.appLockMigrationChecked
        GuideType.APP_DISGUISE_CREATED -> Keys.disguiseCreatedMigrationChecked
        GuideType.PRIVATE_ALBUM -> Keys.privateAlbumMigrationChecked
        GuideType.VAULT_ENTRY,
        GuideType.APP_DISGUISE_INTRO,
        -> error("Legacy migration is not used for $type")
    }

    /**
     * These strings are the persisted key names, so renaming one would drop the flags already
     * stored under it.
     */
    private object Keys {
        val vaultEntryShown = booleanPreferencesKey("guide_vault_entry_shown")
        val appLockShown = booleanPreferencesKey("guide_app_lock_shown")
        val disguiseIntroShown = booleanPreferencesKey("guide_app_disguise_intro_shown")
        val disguiseCreatedShown = booleanPreferencesKey("guide_app_disguise_created_shown")
        val privateAlbumShown = booleanPreferencesKey("guide_private_album_shown")
        val appLockMigrationChecked = booleanPreferencesKey("guide_app_lock_migration_checked")
        val disguiseCreatedMigrationChecked =
            booleanPreferencesKey("guide_app_disguise_created_migration_checked")
        val privateAlbumMigrationChecked =
            booleanPreferencesKey("guide_private_album_migration_checked")
        val disguiseCreatedPending = booleanPreferencesKey("guide_app_disguise_created_pending")
    }
}
