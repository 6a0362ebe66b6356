/*
 * Returns stored password material from security preferences only when every check passes, and
 * null otherwise. The checks run in order: both setup flags, a non-blank hash and salt, a present
 * algorithm and iteration count, the one accepted algorithm with a minimum count, then Base64
 * decoding and the decoded sizes. The result keeps the Base64 strings, not the decoded bytes.
 */
package com.quatetix.calculatorvault.core.security

import com.quatetix.calculatorvault.core.datastore.security.SecurityPreferences
import java.util.Base64

object StoredPasswordMaterialValidator {
    fun validate(preferences: SecurityPreferences): StoredPasswordMaterial? {
        if (!preferences.passwordConfigured || !preferences.onboardingCompleted) {
            return null
        }

        val hash = preferences.passwordHash?.takeIf { it.isNotBlank() } ?: return null
        val salt = preferences.passwordSalt?.takeIf { it.isNotBlank() } ?: return null
        val algorithm = preferences.passwordAlgorithm ?: return null
        val iterations = preferences.passwordIterations ?: return null
        // Any other algorithm name, or a count such as 100000, yields null.
        if (algorithm != "PBKDF2WithHmacSHA256" || iterations < 120000) {
            return null
        }

        // Malformed Base64 throws IllegalArgumentException, which also yields null.
        val decodedHash = try {
            Base64.getDecoder().decode(hash)
        } catch (_: IllegalArgumentException) {
            return null
        }
        val decodedSalt = try {
            Base64.getDecoder().decode(salt)
        } catch (_: IllegalArgumentException) {
            return null
        }

        // Expects a 32-byte derived key and a salt of at least 16 bytes
        if (decodedHash.size != 32 ||
            decodedSalt.size < 16
        ) {
            return null
        }

        return StoredPasswordMaterial(
            hash = hash,
            salt = salt,
            algorithm = algorithm,
            iterations = iterations
        )
    }
}
