/*
 * Four visual categories a calculator key can take, chosen through CalculatorKey.style.
 */
package com.quatetix.calculatorvault.feature.calculator.presentation

internal enum class CalculatorKeyStyle {
    Number,
    Utility,
    Operator,
    Equal,
}
