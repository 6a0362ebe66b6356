/*
 * Turns AppDisguiseViewModel.updateCustomName into a plain (String) -> Unit callback that passes
 * each name through unchanged.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal class CustomNameUpdater(
    private val viewModel: AppDisguiseViewModel,
) : (String) -> Unit {
    override fun invoke(name: String) {
        viewModel.updateCustomName(name)
    }
}
