/*
 * Wraps the view model's save call as a no-argument function object.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal class SaveAction(
    private val viewModel: AppDisguiseViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.save()
}
