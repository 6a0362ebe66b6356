/*
 * Wraps the view model's retryScan call as a no-argument function object.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal class RetryScanAction(
    private val viewModel: AppDisguiseViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.retryScan()
}
