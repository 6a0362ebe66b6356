/*
 * Binds one installed app to the view model's selectApp call, giving a no-argument handler visible
 * only inside this file.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp

private class SelectAppAction(
    private val viewModel: AppDisguiseViewModel,
    private val app: InstalledApp,
) : () -> Unit {
    override fun invoke() = viewModel.selectApp(app)
}
