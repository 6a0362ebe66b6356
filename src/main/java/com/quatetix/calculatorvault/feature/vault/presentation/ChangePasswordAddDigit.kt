/*
 * Adapts the change-password view model to an (Int) -> Unit callback, and each invocation passes
 * the digit straight to addDigit.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordViewModel

internal class ChangePasswordAddDigit(
    private val viewModel: ChangePasswordViewModel,
) : (Int) -> Unit {
    override fun invoke(digit: Int) {
        viewModel.addDigit(digit)
    }
}
