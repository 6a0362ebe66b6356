/*
 * Wraps the view model's confirmDuplicateRequest call as a no-argument function object.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal class ConfirmDuplicateRequestAction(
    private val viewModel: AppDisguiseViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.confirmDuplicateRequest()
}
