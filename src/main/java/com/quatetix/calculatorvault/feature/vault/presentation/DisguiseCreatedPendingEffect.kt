/*
 * Collects the disguise-created pending preference into the given state through
 * DisguiseCreatedCollector, suspending until the flow completes or the caller is cancelled.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import androidx.compose.runtime.MutableState

import com.quatetix.calculatorvault.app.CalculatorVaultApp

internal suspend fun disguiseCreatedPendingEffect(
    application: CalculatorVaultApp,
    pendingDisguiseCreatedGuide: MutableState<Boolean>,
) {
    application.guidePreferences.disguiseCreatedPending
        .collect(DisguiseCreatedCollector(pendingDisguiseCreatedGuide))
}
