/*
 * Suspending contract to hash a password and to verify one against a stored hash, salt, algorithm
 * and iteration count.
 */
package com.quatetix.calculatorvault.core.security

interface PasswordHasher {
    suspend fun hash(password: CharArray): PasswordHashResult
    suspend fun verify(
        password: CharArray,
        hash: String,
        salt: String,
        algorithm: String,
        iterations: Int
    ): Boolean
}
