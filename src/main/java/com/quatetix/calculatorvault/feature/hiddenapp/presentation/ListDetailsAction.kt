/*
 * Handler holding one app; invoking it, or calling perform, passes that app to onDetails.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

internal class ListDetailsAction(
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
