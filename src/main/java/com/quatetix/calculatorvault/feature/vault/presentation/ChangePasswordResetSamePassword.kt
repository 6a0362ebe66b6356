/*
 * No-argument callback that forwards each invocation to the change-password view model's
 * resetSamePassword.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordViewModel

internal class ChangePasswordResetSamePassword(
    private val viewModel: ChangePasswordViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.resetSamePassword()
    }
}
