package com.quatetix.calculatorvault.core.datastore.security

/**
 * The stored security record: privacy consent, setup flags and the password hash material
 * (Base64 text, as PasswordHasher returns it). Null password fields mean none is stored.
 */
data class SecurityPreferences(
    val privacyAccepted: Boolean = false,
    val passwordConfigured: Boolean = false,
    val onboardingCompleted: Boolean = false,
    val passwordHash: String? = null,
    val passwordSalt: String? = null,
    val passwordAlgorithm: String? = null,
    val passwordIterations: Int? = null,
)
