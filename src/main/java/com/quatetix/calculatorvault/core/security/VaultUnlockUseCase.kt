package com.quatetix.calculatorvault.core.security

import com.quatetix.calculatorvault.core.datastore.security.SecurityPreferencesDataSource

/** Checks typed digits against the stored password material; false when none is stored. */
class VaultUnlockUseCase(
    private val securityPreferences: SecurityPreferencesDataSource,
    private val passwordHasher: PasswordHasher,
) {
    suspend fun verify(password: CharArray): Boolean {
        val material = StoredPasswordMaterialValidator.validate(securityPreferences.read()) ?: return false
        return passwordHasher.verify(password, material.hash, material.salt, material.algorithm, material.iterations)
    }
}
