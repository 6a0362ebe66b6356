package com.quatetix.calculatorvault.feature.calculator.domain

/** What each calculator key does. */
sealed interface CalculatorAction {
    data class Number(val digit: Int) : CalculatorAction
    data class Operator(val operator: CalculatorOperator) : CalculatorAction
    data object Clear : CalculatorAction
    data object ToggleSign : CalculatorAction
    data object Percent : CalculatorAction
    data object Decimal : CalculatorAction
    data object Delete : CalculatorAction
    data object Equals : CalculatorAction
}

/** The four operators; symbol is how the expression line writes them. */
enum class CalculatorOperator(val symbol: String) {
    Add("+"),
    Subtract("−"),
    Multiply("×"),
    Divide("÷"),
}

enum class CalculatorError { DivisionByZero, InvalidOperation }

/** expression is the line above the result; displayValue is the number shown unless error is set. */
data class CalculatorState(
    val expression: String = "",
    val displayValue: String = "0",
    val error: CalculatorError? = null,
)
