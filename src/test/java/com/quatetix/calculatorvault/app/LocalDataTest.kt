package com.quatetix.calculatorvault.app

import androidx.test.core.app.ApplicationProvider
import com.quatetix.calculatorvault.core.datastore.security.SecurityPreferences
import com.quatetix.calculatorvault.core.security.PasswordHashResult
import com.quatetix.calculatorvault.core.security.StoredPasswordMaterialValidator
import com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryEntity
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultAlbumEntity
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
        assertEquals(listOf(false, false, false), listOf(legacy.hasEnabledAppLock(), legacy.hasDisguiseEntries(), legacy.hasPrivateMedia()))
        assertTrue(app.getDatabasePath("calculator_vault.db").isFile)

        val database = app.database
        database.disguiseEntryDao().insert(DisguiseEntryEntity(packageName = "com.example.chat", targetAppName = "Chat", customName = "Weather", iconId = "weather", createdAt = 1, updatedAt = 1))
        val albumId = database.vaultAlbumDao().insert(VaultAlbumEntity(displayName = "Default", isDefault = true, createdAt = 1, updatedAt = 1))
        val sql = database.openHelper.writableDatabase
        // App lock and media rows have no insert in the DAOs yet: they go in as their repositories will write them.
        sql.execSQL("INSERT INTO app_lock_entries VALUES (?, ?, ?, ?, ?)", arrayOf<Any>("com.example.chat", "Chat", 0, 1, 1))
        assertFalse(legacy.hasEnabledAppLock())
        sql.execSQL("UPDATE app_lock_entries SET enabled = ?", arrayOf<Any>(1))
        sql.execSQL(
            "INSERT INTO vault_media (album_id, media_type, private_file_name, mime_type, size_bytes, imported_at, original_removal_state) VALUES (?, ?, ?, ?, ?, ?, ?)",
            arrayOf<Any>(albumId, "IMAGE", "a.jpg", "image/jpeg", 3, 1, "PRESENT"),
        )
        assertEquals(listOf(true, true, true), listOf(legacy.hasEnabledAppLock(), legacy.hasDisguiseEntries(), legacy.hasPrivateMedia()))

        // Foreign keys are on: deleting the album deletes its media.
        sql.execSQL("DELETE FROM vault_albums WHERE id = ?", arrayOf<Any>(albumId))
        assertFalse(legacy.hasPrivateMedia())
        database.close()
    }

    @Test
    fun securityStoreKeepsWhatOnboardingWritesAndWithdrawalKeepsThePassword() = runBlocking {
        val store = app.securityPreferencesDataSource
        assertEquals(SecurityPreferences(), store.read())

        store.setPrivacyAccepted(true)
        val encoder = Base64.getEncoder()
        store.savePassword(PasswordHashResult(encoder.encodeToString(ByteArray(32) { 1 }), encoder.encodeToString(ByteArray(16) { 2 }), "PBKDF2WithHmacSHA256", 120000))
        val saved = store.read()
        assertTrue(saved.privacyAccepted)
        assertEquals(120000, StoredPasswordMaterialValidator.validate(saved)?.iterations)

        store.setPrivacyAccepted(false)
        assertFalse(store.read().privacyAccepted)
        assertNotNull(StoredPasswordMaterialValidator.validate(store.read()))
    }
}
