/*
 * Wraps the view model's cancelDuplicateRequest call as a no-argument function object.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal class CancelDuplicateRequestAction(
    private val viewModel: AppDisguiseViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.cancelDuplicateRequest()
}
