package com.quatetix.calculatorvault.core.security

import android.content.Context
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the current password for the calculator's reveal, written at password setup and change.
 * It is stored AES-GCM encrypted under a random key kept in a separate app-private file.
 */
class PasswordRecoveryRepository(context: Context) {
    private val directory = context.applicationContext.noBackupFilesDir
    private val keyFile = File(directory, "password_recovery.key")
    private val dataFile = File(directory, "password_recovery.bin")

    suspend fun save(password: CharArray) = withContext(Dispatchers.IO) {
        val plain = String(password).toByteArray(Charsets.UTF_8)
        val iv = ByteArray(IV_BYTES).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, key(), GCMParameterSpec(TAG_BITS, iv)) }
        dataFile.writeBytes(iv + cipher.doFinal(plain))
        plain.fill(0)
    }

    /** The stored password, or null when none was saved; throws when it cannot be decrypted. */
    suspend fun read(): CharArray? = withContext(Dispatchers.IO) {
        if (!dataFile.isFile || !keyFile.isFile) return@withContext null
        val data = dataFile.readBytes()
        val cipher = Cipher.getInstance(TRANSFORMATION).apply {
            init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(TAG_BITS, data, 0, IV_BYTES))
        }
        val plain = cipher.doFinal(data, IV_BYTES, data.size - IV_BYTES)
        String(plain, Charsets.UTF_8).toCharArray().also { plain.fill(0) }
    }

    private fun key(): SecretKeySpec {
        if (!keyFile.isFile) keyFile.writeBytes(ByteArray(KEY_BYTES).also { SecureRandom().nextBytes(it) })
        return SecretKeySpec(keyFile.readBytes(), "AES")
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val KEY_BYTES = 32
        const val IV_BYTES = 12
        const val TAG_BITS = 128
    }
}
