/*
 * Menu handler that passes its fixed app to onRemoval when invoked; invoke simply delegates to
 * perform.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

internal class MenuRemovalAction(
    private val onRemoval: (HiddenApp) -> Unit,
    private val app: HiddenApp
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        onRemoval(app)
    }
}
