/*
 * Password reveal states: hidden, unavailable, failed, or visible with the password held as a
 * CharArray.
 */
package com.quatetix.calculatorvault.feature.calculator.presentation

internal sealed interface CalculatorPasswordRevealState {
    data object Hidden : CalculatorPasswordRevealState

    data object Unavailable : CalculatorPasswordRevealState

    /**
     * Generated equality compares the array reference, not its characters.
     */
    data class Visible(
        val password: CharArray,
    ) : CalculatorPasswordRevealState

    data object Failed : CalculatorPasswordRevealState
}
