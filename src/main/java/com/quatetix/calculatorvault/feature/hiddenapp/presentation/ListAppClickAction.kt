/*
 * Click handler holding one app; invoking it, or calling perform, passes that app to onAppClick.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

internal class ListAppClickAction(
    private val onAppClick: (HiddenApp) -> Unit,
    private val app: HiddenApp
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        onAppClick(app)
    }
}
