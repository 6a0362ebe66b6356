/*
 * Exercises the real Room database and security DataStore held by the application. The
 * legacy-usage repository is checked to answer from actual rows as they are inserted, updated and
 * cascaded away. The security store is checked to keep the consent flag and the password material
 * independently of each other.
 */
package com.quatetix.calculatorvault.app

import androidx.test.core.app.ApplicationProvider
import com.quatetix.calculatorvault.core.datastore.security.SecurityPreferences
import com.quatetix.calculatorvault.core.security.PasswordHashResult
import com.quatetix.calculatorvault.core.security.StoredPasswordMaterialValidator
import com.quatetix.calculatorvault.feature.applock.data.AppLockEntryEntity
import com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryEntity
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultAlbumEntity
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultMediaEntity
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalDataTest {
    private val app: CalculatorVaultApp = ApplicationProvider.getApplicationContext()

    @Test
    fun freshInstallOpensTheDatabaseFileAndLegacyUsageChecksAnswerFromRealRows() = runBlocking {
        val legacy = app.guideLegacyUsageRepository
        // On a fresh install all three checks are false, and running them opens the database,
        // whose file must then exist.
        assertEquals(listOf(false, false, false), listOf(legacy.hasEnabledAppLock(), legacy.hasDisguiseEntries(), legacy.hasPrivateMedia()))
        assertTrue(app.getDatabasePath("calculator_vault.db").isFile)

        val database = app.database
        database.disguiseEntryDao().insert(DisguiseEntryEntity(packageName = "com.example.chat", targetAppName = "Chat", customName = "Weather", iconId = "weather", createdAt = 1, updatedAt = 1))
        // insert returns the generated row id, which the media row below uses as its album.
        val albumId = database.vaultAlbumDao().insert(VaultAlbumEntity(displayName = "Default", isDefault = true, createdAt = 1, updatedAt = 1))
        // This row is inserted disabled, and an app-lock row counts only once it is enabled.
        database.appLockDao().insert(AppLockEntryEntity("com.example.chat", "Chat", enabled = false, createdAt = 1, updatedAt = 1))
        assertFalse(legacy.hasEnabledAppLock())
        // The row is matched by package and app name, and enabling it turns the check true.
        database.appLockDao().updateEnabled("com.example.chat", "Chat", enabled = true, updatedAt = 2)
        database.vaultMediaDao().insert(
            VaultMediaEntity(
                albumId = albumId, mediaType = "IMAGE", privateFileName = "a.jpg", originalDisplayName = null, mimeType = "image/jpeg",
                sizeBytes = 3, width = null, height = null, durationMs = null, importedAt = 1, originalUri = null, originalRemovalState = "PRESENT",
            ),
        )
        assertEquals(listOf(true, true, true), listOf(legacy.hasEnabledAppLock(), legacy.hasDisguiseEntries(), legacy.hasPrivateMedia()))

        // Foreign keys are on: deleting the album deletes its media.
        database.vaultAlbumDao().deleteAlbum(albumId)
        // The cascade leaves no media row behind.
        assertFalse(legacy.hasPrivateMedia())
        database.close()
    }

    @Test
    fun securityStoreKeepsWhatOnboardingWritesAndWithdrawalKeepsThePassword() = runBlocking {
        val store = app.securityPreferencesDataSource
        // An untouched store reads as the default SecurityPreferences.
        assertEquals(SecurityPreferences(), store.read())

        store.setPrivacyAccepted(true)
        val encoder = Base64.getEncoder()
        // The hash and salt are Base64 of 32 and 16 fixed bytes, paired with an algorithm name and
        // an iteration count the validator accepts.
        store.savePassword(PasswordHashResult(encoder.encodeToString(ByteArray(32) { 1 }), encoder.encodeToString(ByteArray(16) { 2 }), "PBKDF2WithHmacSHA256", 120000))
        val saved = store.read()
        assertTrue(saved.privacyAccepted)
        assertEquals(120000, StoredPasswordMaterialValidator.validate(saved)?.iterations)

        // Withdrawing consent rewrites only the flag, so the saved password still validates.
        store.setPrivacyAccepted(false)
        assertFalse(store.read().privacyAccepted)
        assertNotNull(StoredPasswordMaterialValidator.validate(store.read()))
    }
}
