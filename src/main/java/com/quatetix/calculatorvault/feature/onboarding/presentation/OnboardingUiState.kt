/*
 * Describes what the onboarding screens draw: the current step, the error to show, whether a save
 * is running and how many digits each field holds. OnboardingError mirrors the repository's
 * OnboardingFailure, and toError converts one into the other.
 */
package com.quatetix.calculatorvault.feature.onboarding.presentation

import com.quatetix.calculatorvault.feature.onboarding.data.OnboardingFailure

/**
 * Loading is shown while the start is being read; Calculator means onboarding is over.
 */
enum class OnboardingStep { Loading, PrivacyConsent, CreatePassword, ConfirmPassword, Calculator }

/** OnboardingFailure plus the one error only the confirm step knows: PasswordMismatch. */
sealed interface OnboardingError {
    data object StartupReadFailed : OnboardingError
    data object PrivacySaveFailed : OnboardingError
    data object PasswordTooShort : OnboardingError
    data object PasswordTooLong : OnboardingError
    data object PasswordNonNumeric : OnboardingError
    data object PasswordMismatch : OnboardingError
    data object PasswordHashFailed : OnboardingError
    data object PasswordSaveFailed : OnboardingError
}

/**
 * The mapping is one to one, and the when is exhaustive, so a new OnboardingFailure must be mapped
 * here before the code compiles. PasswordMismatch has no source here.
 */
internal fun OnboardingFailure.toError(): OnboardingError = when (this) {
    OnboardingFailure.StartupReadFailed -> OnboardingError.StartupReadFailed
    OnboardingFailure.PrivacySaveFailed -> OnboardingError.PrivacySaveFailed
    OnboardingFailure.PasswordTooShort -> OnboardingError.PasswordTooShort
    OnboardingFailure.PasswordTooLong -> OnboardingError.PasswordTooLong
    OnboardingFailure.PasswordNonNumeric -> OnboardingError.PasswordNonNumeric
    OnboardingFailure.PasswordHashFailed -> OnboardingError.PasswordHashFailed
    OnboardingFailure.PasswordSaveFailed -> OnboardingError.PasswordSaveFailed
}

/** The screens see only lengths, never the digits typed. */
data class OnboardingUiState(
    val step: OnboardingStep = OnboardingStep.Loading,
    val error: OnboardingError? = null,
    val isSaving: Boolean = false,
    val passwordLength: Int = 0,
    val confirmPasswordLength: Int = 0,
    val showVaultEntryGuide: Boolean = false,
) {
    /**
     * Only emptiness is checked; the length rules run when the user continues, so two digits
     * enable the button but then give PasswordTooShort.
     */
    val canContinuePassword: Boolean get() = passwordLength > 0
    /**
     * It is also off during a save, so a second confirm cannot start another one.
     */
    val canConfirmPassword: Boolean get() = confirmPasswordLength > 0 && !isSaving
}
