package com.quatetix.calculatorvault.feature.onboarding.data

import com.quatetix.calculatorvault.core.datastore.security.SecurityPreferencesDataSource
import com.quatetix.calculatorvault.core.security.PasswordHasher
import com.quatetix.calculatorvault.core.security.PasswordRecoveryRepository
import com.quatetix.calculatorvault.core.security.StoredPasswordMaterialValidator
import kotlin.coroutines.cancellation.CancellationException

/** What an onboarding call gives back: its value, or the OnboardingFailure that stopped it. */
sealed interface OnboardingResult<out T> {
    data class Success<out T>(val value: T) : OnboardingResult<T>
    data class Failure(val failure: OnboardingFailure) : OnboardingResult<Nothing>
}

/** Where a launch continues: consent first, then a password, then the calculator. */
enum class OnboardingStart { PrivacyConsent, CreatePassword, Completed }

/** Reads and writes the onboarding part of the security store: consent and the password material. */
class OnboardingRepository(
    private val securityPreferences: SecurityPreferencesDataSource,
    private val passwordHasher: PasswordHasher,
    private val recoveryRepository: PasswordRecoveryRepository,
) {
    suspend fun readStart(): OnboardingResult<OnboardingStart> = attempt(OnboardingFailure.StartupReadFailed) {
        val preferences = securityPreferences.read()
        when {
            !preferences.privacyAccepted -> OnboardingStart.PrivacyConsent
            StoredPasswordMaterialValidator.validate(preferences) == null -> OnboardingStart.CreatePassword
            else -> OnboardingStart.Completed
        }
    }

    /** Saves consent, then tells where onboarding continues (a password kept from before skips creation). */
    suspend fun acceptPrivacy(): OnboardingResult<OnboardingStart> {
        val saved = attempt(OnboardingFailure.PrivacySaveFailed) { securityPreferences.setPrivacyAccepted(true) }
        return if (saved is OnboardingResult.Failure) saved else readStart()
    }

    /** The length and digit rules of a new password; null when it passes. */
    fun validatePassword(password: CharArray): OnboardingFailure? = when {
        password.any { it !in '0'..'9' } -> OnboardingFailure.PasswordNonNumeric
        password.size < MIN_PASSWORD_LENGTH -> OnboardingFailure.PasswordTooShort
        password.size > MAX_PASSWORD_LENGTH -> OnboardingFailure.PasswordTooLong
        else -> null
    }

    /** Hashes and stores a new password, with the recovery copy the calculator's reveal reads. */
    suspend fun savePassword(password: CharArray): OnboardingResult<Unit> {
        validatePassword(password)?.let { return OnboardingResult.Failure(it) }
        val material = when (val hashed = attempt(OnboardingFailure.PasswordHashFailed) { passwordHasher.hash(password) }) {
            is OnboardingResult.Failure -> return hashed
            is OnboardingResult.Success -> hashed.value
        }
        return attempt(OnboardingFailure.PasswordSaveFailed) {
            recoveryRepository.save(password)
            securityPreferences.savePassword(material)
        }
    }

    private suspend fun <T> attempt(failure: OnboardingFailure, block: suspend () -> T): OnboardingResult<T> = try {
        OnboardingResult.Success(block())
    } catch (cause: CancellationException) {
        throw cause
    } catch (_: Exception) {
        OnboardingResult.Failure(failure)
    }

    companion object {
        const val MIN_PASSWORD_LENGTH = 4
        const val MAX_PASSWORD_LENGTH = 8
    }
}
