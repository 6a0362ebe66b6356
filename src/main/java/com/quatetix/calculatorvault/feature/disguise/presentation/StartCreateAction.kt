/*
 * Wraps the view model's startCreate call as a no-argument function object.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal class StartCreateAction(
    private val viewModel: AppDisguiseViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.startCreate()
}
