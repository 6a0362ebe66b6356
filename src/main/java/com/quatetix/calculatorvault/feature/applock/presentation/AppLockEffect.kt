/*
 * One-shot outcomes that AppLockEffectCollector turns into user-facing messages.
 */
package com.quatetix.calculatorvault.feature.applock.presentation

internal sealed interface AppLockEffect {
    data object SaveFailed : AppLockEffect

    data object PackageRejected : AppLockEffect
}
