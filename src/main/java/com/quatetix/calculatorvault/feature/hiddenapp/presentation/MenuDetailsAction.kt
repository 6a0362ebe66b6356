/*
 * Menu handler that passes its fixed app to onDetails when invoked; invoke simply delegates to
 * perform.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

internal class MenuDetailsAction(
    private val onDetails: (HiddenApp) -> Unit,
    private val app: HiddenApp
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        onDetails(app)
    }
}
