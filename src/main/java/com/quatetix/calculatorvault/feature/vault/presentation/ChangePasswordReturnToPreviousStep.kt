/*
 * Callback that returns the Boolean result of the view model's returnToPreviousStep unchanged, so
 * the caller can act on it.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordViewModel

internal class ChangePasswordReturnToPreviousStep(
    private val viewModel: ChangePasswordViewModel,
) : () -> Boolean {
    override fun invoke(): Boolean = viewModel.returnToPreviousStep()
}
