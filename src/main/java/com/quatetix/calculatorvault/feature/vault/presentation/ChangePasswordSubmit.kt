/*
 * No-argument callback that triggers submit on the change-password view model each time it is
 * invoked.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordViewModel

internal class ChangePasswordSubmit(
    private val viewModel: ChangePasswordViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.submit()
    }
}
