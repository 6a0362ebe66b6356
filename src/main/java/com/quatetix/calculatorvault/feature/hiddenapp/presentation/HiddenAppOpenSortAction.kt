/*
 * Wraps the view model's sort-dialog opening as a no-argument callback.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

internal class HiddenAppOpenSortAction(
    private val viewModel: HiddenAppViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.openSortDialog()
}
