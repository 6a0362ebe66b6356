/*
 * Holds the change-password screen's state as one immutable value that ChangePasswordViewModel
 * replaces through copy(), and maps each ChangePasswordFailure to the string resource the screen
 * shows for it.
 */
package com.quatetix.calculatorvault.feature.settings.presentation

import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.feature.settings.data.ChangePasswordFailure

/** The screen sees only how many digits are typed, never the digits. */
data class ChangePasswordUiState(
    val step: ChangePasswordStep = ChangePasswordStep.VerifyCurrent,
    val inputLength: Int = 0,
    val error: ChangePasswordFailure? = null,
    val isVerifying: Boolean = false,
    val isUpdating: Boolean = false,
    val showSamePasswordWarning: Boolean = false,
) {
    /**
     * True while a verify or save call runs; the view model ignores keypad edits and submits then.
     */
    val isBusy: Boolean get() = isVerifying || isUpdating
    /**
     * False with zero digits typed or while a call runs, so an empty or duplicate submit is never
     * sent.
     */
    val canSubmit: Boolean get() = inputLength > 0 && !isBusy
}

/**
 * The when has no else branch, so a new ChangePasswordFailure value will not compile until it gets
 * a message here.
 */
internal val ChangePasswordFailure.messageRes: Int
    get() = when (this) {
        ChangePasswordFailure.CurrentPasswordIncorrect -> R.string.current_password_incorrect
        ChangePasswordFailure.VerificationFailed -> R.string.password_verification_failed
        ChangePasswordFailure.SecurityDataInvalid -> R.string.security_data_invalid
        ChangePasswordFailure.PasswordTooShort -> R.string.password_too_short
        ChangePasswordFailure.PasswordTooLong -> R.string.password_too_long
        ChangePasswordFailure.PasswordNonNumeric -> R.string.password_non_numeric
        ChangePasswordFailure.PasswordMismatch -> R.string.new_password_mismatch
        ChangePasswordFailure.PasswordHashFailed -> R.string.password_hash_failed
        ChangePasswordFailure.PasswordSaveFailed -> R.string.password_change_failed
    }
