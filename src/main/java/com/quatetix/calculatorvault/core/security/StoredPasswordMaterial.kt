/*
 * Holds a stored password hash with its salt, algorithm name and iteration count.
 */
package com.quatetix.calculatorvault.core.security

data class StoredPasswordMaterial(
    val hash: String,
    val salt: String,
    val algorithm: String,
    val iterations: Int
)
