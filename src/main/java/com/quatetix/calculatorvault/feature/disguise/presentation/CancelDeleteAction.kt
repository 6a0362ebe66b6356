/*
 * Wraps the view model's cancelDelete call as a no-argument function object.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal class CancelDeleteAction(
    private val viewModel: AppDisguiseViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.cancelDelete()
}
