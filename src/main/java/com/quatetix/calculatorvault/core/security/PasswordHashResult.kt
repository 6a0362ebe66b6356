/*
 * Holds a hash with the salt, algorithm and iteration count behind it.
 */
package com.quatetix.calculatorvault.core.security

data class PasswordHashResult(
    val hash: String,
    val salt: String,
    val algorithm: String,
    val iterations: Int
)
