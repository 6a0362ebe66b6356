/*
 * Effect type for the calculator, whose only case is OpenVault.
 */
package com.quatetix.calculatorvault.feature.calculator.presentation

internal sealed interface CalculatorEffect {
    data object OpenVault : CalculatorEffect
}
