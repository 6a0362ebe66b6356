/*
 * Hashes and checks passwords with PBKDF2WithHmacSHA256. hash draws a fresh random salt, derives a
 * 256-bit key with 120000 iterations and returns key and salt as Base64 with the algorithm name
 * and count. verify runs the same derivation with the stored salt and count and compares the
 * bytes. Both run on Dispatchers.Default because derivation is CPU-bound.
 */
package com.quatetix.calculatorvault.core.security

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * PBKDF2WithHmacSHA256 with a random 16-byte salt and a 32-byte key, both Base64 text: the material
 * StoredPasswordMaterialValidator accepts.
 */
class Pbkdf2PasswordHasher : PasswordHasher {
    override suspend fun hash(password: CharArray): PasswordHashResult = withContext(Dispatchers.Default) {
        val salt = ByteArray(SALT_BYTES).also { SecureRandom().nextBytes(it) }
        // Arguments go in the order hash, salt, algorithm, iterations. The same order is later
        // passed back to verify from the stored material.
        PasswordHashResult(encoder.encodeToString(derive(password, salt, ITERATIONS)), encoder.encodeToString(salt), ALGORITHM, ITERATIONS)
    }

    override suspend fun verify(password: CharArray, hash: String, salt: String, algorithm: String, iterations: Int): Boolean =
        withContext(Dispatchers.Default) {
            // A different algorithm name fails before any derivation. The stored iterations are
            // used rather than ITERATIONS, so material saved with another count still verifies.
            // MessageDigest.isEqual also returns false when the lengths differ.
            algorithm == ALGORITHM &&
                MessageDigest.isEqual(derive(password, Base64.getDecoder().decode(salt), iterations), Base64.getDecoder().decode(hash))
        }

    private fun derive(password: CharArray, salt: ByteArray, iterations: Int): ByteArray {
        val spec = PBEKeySpec(password, salt, iterations, KEY_BITS)
        try {
            return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).encoded
        } finally {
            // PBEKeySpec keeps its own copy of the characters. clearPassword wipes that copy even
            // when derivation throws; the caller's array is left as it is.
            spec.clearPassword()
        }
    }

    private companion object {
        const val ALGORITHM = "PBKDF2WithHmacSHA256"
        const val ITERATIONS = 120000
        const val SALT_BYTES = 16
        /**
         * 256 bits gives the 32-byte key, which is 44 characters of Base64.
         */
        const val KEY_BITS = 256
        val encoder: Base64.Encoder = Base64.getEncoder()
    }
}
