/*
 * Draws one step of a three-step password change: verifying the current password, entering a new
 * one and confirming it. Each step shows a title and description, dots for the entered length,
 * status and error lines, a numeric keypad and a submit button. It keeps no state of its own:
 * everything comes from ChangePasswordUiState and every input leaves through a callback. A dialog
 * over the page asks whether to keep or reset when the state flags the same password.
 */
package com.quatetix.calculatorvault.feature.settings.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.ui.component.VaultDialog
import com.quatetix.calculatorvault.ui.component.VaultIconButton
import com.quatetix.calculatorvault.ui.component.VaultNumericKeypad
import com.quatetix.calculatorvault.ui.component.VaultPasswordDots
import com.quatetix.calculatorvault.ui.component.VaultPrimaryButton
import com.quatetix.calculatorvault.ui.component.VaultTopAppBar
import com.quatetix.calculatorvault.ui.layout.AppLayout

/**
 * The keypad flow of a password change. Back (the bar's icon or the system's) first steps back
 * through the flow; onBack runs only when onReturnToPreviousStep reports the first step.
 */
@Composable
fun ChangePasswordScreen(
    state: ChangePasswordUiState,
    onDigit: (Int) -> Unit,
    onDelete: () -> Unit,
    onSubmit: () -> Unit,
    onAcceptSamePassword: () -> Unit,
    onResetSamePassword: () -> Unit,
    onReturnToPreviousStep: () -> Boolean,
    onBack: () -> Unit,
    onForgotPassword: () -> Unit,
) {
    // True from onReturnToPreviousStep means the step change handled the press; false hands it to
    // onBack. The same lambda serves the system back and the bar icon, so both behave alike.
    val back = { if (!onReturnToPreviousStep()) onBack() }
    BackHandler(onBack = back)
    // The else branch gives ConfirmNew, and any other step, the confirm texts.
    val (title, description) = when (state.step) {
        ChangePasswordStep.VerifyCurrent -> R.string.verify_current_password_title to R.string.verify_current_password_description
        ChangePasswordStep.CreateNew -> R.string.set_new_password_title to R.string.set_new_password_description
        else -> R.string.confirm_new_password_title to R.string.confirm_new_password_description
    }
    // safeDrawing insets keep the bar and keypad clear of the system bars, display cutouts and the
    // keyboard.
    Column(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing)) {
        VaultTopAppBar(
            title = stringResource(R.string.change_password),
            navigationIcon = { VaultIconButton(VaultIcons.back, stringResource(R.string.back), back) },
        )
        Column(
            Modifier.fillMaxSize().padding(start = AppSpacing.xl, end = AppSpacing.xl, bottom = AppLayout.bottomSafeSpace),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        ) {
            Text(stringResource(title), color = AppColors.textPrimary, style = AppTextStyles.pageTitle)
            Text(stringResource(description), color = AppColors.textSecondary, style = AppTextStyles.body)
            // Only the count of entered digits is drawn, never the digits.
            VaultPasswordDots(state.inputLength)
            if (state.step == ChangePasswordStep.CreateNew) {
                Text(stringResource(R.string.password_recovery_change_hint), color = AppColors.textTertiary, style = AppTextStyles.caption)
            }
            when {
                // Verifying wins if both flags are set; with neither, no status line is drawn.
                state.isVerifying -> R.string.password_verifying
                state.isUpdating -> R.string.password_updating
                else -> null
            }?.let { Text(stringResource(it), color = AppColors.textSecondary, style = AppTextStyles.bodySecondary) }
            // Any error is shown below the status line, in the error color.
            state.error?.let { Text(stringResource(it.messageRes), color = AppColors.error, style = AppTextStyles.bodySecondary) }
            // Recovery is offered only while the current password is being verified.
            if (state.step == ChangePasswordStep.VerifyCurrent) {
                TextButton(onClick = onForgotPassword) { Text(stringResource(R.string.forgot_password), style = AppTextStyles.button) }
            }
            // Takes up the free space so the keypad and the action button stay at the bottom.
            Spacer(Modifier.weight(1f))
            // No digits or deletes are taken while isBusy is set.
            VaultNumericKeypad(onDigit = onDigit, onDelete = onDelete, enabled = !state.isBusy)
            // The last step's button reads as the final confirmation; whether it is enabled comes
            // entirely from canSubmit.
            VaultPrimaryButton(
                stringResource(if (state.step == ChangePasswordStep.ConfirmNew) R.string.confirm_password_change else R.string.continue_action),
                onSubmit,
                enabled = state.canSubmit,
            )
        }
    }
    // Drawn after the page so it appears above it, while the page stays composed beneath.
    if (state.showSamePasswordWarning) {
        VaultDialog(
            title = stringResource(R.string.same_password_title),
            message = stringResource(R.string.same_password_message),
            confirmText = stringResource(R.string.continue_same_password_action),
            dismissText = stringResource(R.string.reset_password_action),
            onConfirm = onAcceptSamePassword,
            onDismiss = onResetSamePassword,
        )
    }
}
