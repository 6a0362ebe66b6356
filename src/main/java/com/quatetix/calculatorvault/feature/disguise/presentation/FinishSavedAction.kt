/*
 * Wraps the view model's finishSaved call as a no-argument function object.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal class FinishSavedAction(
    private val viewModel: AppDisguiseViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.finishSaved()
}
