/*
 * No-argument callback that forwards to the change-password view model's acceptSamePassword, so UI
 * code can hold a plain function.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordViewModel

internal class ChangePasswordAcceptSamePassword(
    private val viewModel: ChangePasswordViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.acceptSamePassword()
    }
}
