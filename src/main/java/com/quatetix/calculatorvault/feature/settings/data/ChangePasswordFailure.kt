/*
 * Names each way a password change can stop, from checking the current password to validating,
 * hashing and saving the new one; every case is a singleton object, so a when over the sealed
 * interface can cover all nine.
 */
package com.quatetix.calculatorvault.feature.settings.data

/** Why a password change step was refused or could not finish. */
sealed interface ChangePasswordFailure {
    data object CurrentPasswordIncorrect : ChangePasswordFailure

    data object VerificationFailed : ChangePasswordFailure

    data object SecurityDataInvalid : ChangePasswordFailure

    data object PasswordTooShort : ChangePasswordFailure

    data object PasswordTooLong : ChangePasswordFailure

    data object PasswordNonNumeric : ChangePasswordFailure

    data object PasswordMismatch : ChangePasswordFailure

    data object PasswordHashFailed : ChangePasswordFailure

    data object PasswordSaveFailed : ChangePasswordFailure
}
