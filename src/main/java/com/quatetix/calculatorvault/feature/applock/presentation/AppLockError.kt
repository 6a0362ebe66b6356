/*
 * Failure kinds for the app-lock screen. Unlike AppLockEffect, this also has LoadFailed.
 */
package com.quatetix.calculatorvault.feature.applock.presentation

internal sealed interface AppLockError {
    data object LoadFailed : AppLockError

    data object SaveFailed : AppLockError

    data object PackageRejected : AppLockError
}
