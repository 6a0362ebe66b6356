package com.quatetix.calculatorvault.feature.calculator.presentation

/** The calculator's input slot; CalculatorUiState starts on Primary. */
internal enum class CalculatorSlot { Primary }
