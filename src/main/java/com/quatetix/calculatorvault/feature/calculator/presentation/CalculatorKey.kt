/*
 * Describes one calculator key: string resources for its label and accessibility description, the
 * action it triggers, a style that defaults to Number, and an optional icon.
 */
package com.quatetix.calculatorvault.feature.calculator.presentation

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

import com.quatetix.calculatorvault.feature.calculator.domain.CalculatorAction

internal data class CalculatorKey(
    @param:StringRes val labelRes: Int,
    @param:StringRes val contentDescriptionRes: Int,
    val action: CalculatorAction,
    val style: CalculatorKeyStyle = CalculatorKeyStyle.Number,
    val icon: ImageVector? = null,
)
