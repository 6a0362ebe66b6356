/*
 * No-argument callback that calls deleteDigit on the change-password view model each time it is
 * invoked.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordViewModel

internal class ChangePasswordDeleteDigit(
    private val viewModel: ChangePasswordViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteDigit()
    }
}
