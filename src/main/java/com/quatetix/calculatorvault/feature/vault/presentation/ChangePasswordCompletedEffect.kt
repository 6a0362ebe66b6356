/*
 * Suspending effect that, when the change-password state reports the Completed step, ends the
 * flow, returns to the settings tab and shows a success message. State is read once per call, so
 * the effect does nothing unless it runs while the step is Completed.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.quatetix.calculatorvault.core.navigation.VaultTabRoute
import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordStep
import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordUiState
import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordViewModel
import com.quatetix.calculatorvault.ui.message.AppMessageController

internal suspend fun changePasswordCompletedEffect(
    changePasswordViewModel: ChangePasswordViewModel,
    navController: NavHostController,
    messageController: AppMessageController,
    passwordChangedMessage: String,
    state: State<ChangePasswordUiState>,
) {
    if (state.value.step == ChangePasswordStep.Completed) {
        // Ends the flow in the view model before the screen is left.
        changePasswordViewModel.cancelFlow()
        // Because inclusive is false, the settings destination stays and only the entries above it
        // are removed.
        navController.popBackStack(VaultTabRoute.Settings.path, inclusive = false)
        messageController.showSuccess(passwordChangedMessage)
    }
}
