/*
 * Wraps the view model's layout toggle as a no-argument callback.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

internal class HiddenAppToggleLayoutAction(
    private val viewModel: HiddenAppViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.toggleLayout()
}
