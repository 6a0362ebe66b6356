/*
 * Wraps the view model's confirmDelete call as a no-argument function object.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal class ConfirmDeleteAction(
    private val viewModel: AppDisguiseViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.confirmDelete()
}
