/*
 * Opens the menu by setting the shared menuExpanded state to true, through invoke or perform.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.compose.runtime.MutableState

internal class MenuOpenAction(
    private val menuExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        menuExpanded.value = true
    }
}
