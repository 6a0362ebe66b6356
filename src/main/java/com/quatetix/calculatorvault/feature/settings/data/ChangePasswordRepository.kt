/*
 * Checks a password against the stored hash material and replaces it with a newly hashed one,
 * returning every outcome as a ChangePasswordResult rather than throwing. verifyCurrent and
 * changePassword are separate calls, and changePassword does not check the current password
 * itself. attempt turns an exception from a step into that step's failure while letting coroutine
 * cancellation through.
 */
package com.quatetix.calculatorvault.feature.settings.data

import com.quatetix.calculatorvault.core.datastore.security.SecurityPreferencesDataSource
import com.quatetix.calculatorvault.core.security.PasswordHasher
import com.quatetix.calculatorvault.core.security.PasswordRecoveryRepository
import com.quatetix.calculatorvault.core.security.StoredPasswordMaterialValidator
import com.quatetix.calculatorvault.feature.onboarding.data.OnboardingRepository
import kotlin.coroutines.cancellation.CancellationException

/**
 * Checks the current password against the security store and replaces it: the new hash goes to
 * the store and the new recovery copy to what the calculator's reveal reads.
 */
class ChangePasswordRepository(
    private val securityPreferences: SecurityPreferencesDataSource,
    private val passwordHasher: PasswordHasher,
    private val recoveryRepository: PasswordRecoveryRepository,
) {
    /**
     * Both early returns leave attempt from inside its inline lambda; an exception from reading or
     * verifying becomes VerificationFailed, and reaching the end gives Success(Unit).
     */
    suspend fun verifyCurrent(password: CharArray): ChangePasswordResult<Unit> = attempt(ChangePasswordFailure.VerificationFailed) {
        val material = StoredPasswordMaterialValidator.validate(securityPreferences.read())
            ?: return ChangePasswordResult.Failure(ChangePasswordFailure.SecurityDataInvalid)
        if (!passwordHasher.verify(password, material.hash, material.salt, material.algorithm, material.iterations)) {
            return ChangePasswordResult.Failure(ChangePasswordFailure.CurrentPasswordIncorrect)
        }
    }

    /** The same length and digit rules as a first password; null when it passes. */
    fun validateNewPassword(password: CharArray): ChangePasswordFailure? = when {
        // Digits are checked first, so "12a" reports PasswordNonNumeric even if it is also too
        // short; an empty array passes this check and falls to the length rules.
        password.any { it !in '0'..'9' } -> ChangePasswordFailure.PasswordNonNumeric
        password.size < OnboardingRepository.MIN_PASSWORD_LENGTH -> ChangePasswordFailure.PasswordTooShort
        password.size > OnboardingRepository.MAX_PASSWORD_LENGTH -> ChangePasswordFailure.PasswordTooLong
        else -> null
    }

    suspend fun changePassword(newPassword: CharArray): ChangePasswordResult<Unit> {
        validateNewPassword(newPassword)?.let { return ChangePasswordResult.Failure(it) }
        // A hashing failure returns before anything is written.
        val material = when (val hashed = attempt(ChangePasswordFailure.PasswordHashFailed) { passwordHasher.hash(newPassword) }) {
            is ChangePasswordResult.Failure -> return hashed
            is ChangePasswordResult.Success -> hashed.value
        }
        // The recovery copy is written before the hash, and an exception from either write gives
        // PasswordSaveFailed.
        return attempt(ChangePasswordFailure.PasswordSaveFailed) {
            recoveryRepository.save(newPassword)
            securityPreferences.savePassword(material)
        }
    }

    private inline fun <T> attempt(failure: ChangePasswordFailure, block: () -> T): ChangePasswordResult<T> = try {
        ChangePasswordResult.Success(block())
    } catch (cause: CancellationException) {
        throw cause
    } catch (_: Exception) {
        ChangePasswordResult.Failure(failure)
    }
}
