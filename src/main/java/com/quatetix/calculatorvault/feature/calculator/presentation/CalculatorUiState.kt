/*
 * Snapshot of calculator screen state: expression, active slot, entry lock, help flags, password
 * reveal state, and a vaultExists flag that defaults to true.
 */
package com.quatetix.calculatorvault.feature.calculator.presentation

internal data class CalculatorUiState(
    val expression: String = "",
    val slot: CalculatorSlot = CalculatorSlot.Primary,
    val entryLocked: Boolean = false,
    val helpVisible: Boolean = false,
    val helpDontShowAgain: Boolean = false,
    val passwordReveal: CalculatorPasswordRevealState = CalculatorPasswordRevealState.Hidden,
    val vaultExists: Boolean = true,
)
