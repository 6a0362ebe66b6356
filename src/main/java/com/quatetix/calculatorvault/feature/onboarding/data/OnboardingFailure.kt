/*
 * Lists the failures onboarding can report, from reading startup data through password checks,
 * hashing and saving to the privacy save step; being sealed, they allow exhaustive when checks.
 */
package com.quatetix.calculatorvault.feature.onboarding.data

sealed interface OnboardingFailure {
    data object StartupReadFailed : OnboardingFailure

    data object PasswordTooShort : OnboardingFailure

    data object PasswordTooLong : OnboardingFailure

    data object PasswordNonNumeric : OnboardingFailure

    data object PasswordHashFailed : OnboardingFailure

    data object PasswordSaveFailed : OnboardingFailure

    data object PrivacySaveFailed : OnboardingFailure
}
