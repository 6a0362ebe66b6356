/*
 * Shows a two-button confirmation dialog styled with the app's design-system colors, typography
 * and shape. The caller supplies all text and both callbacks, and a back press or outside tap
 * calls onDismiss, just like the dismiss button.
 */
package com.quatetix.calculatorvault.ui.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles

@Composable
fun VaultDialog(
    title: String,
    message: String,
    confirmText: String,
    dismissText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The dialog does not hide itself. It stays on screen until the caller stops composing it,
    // usually from inside onConfirm or onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(
                    text = confirmText,
                    style = AppTextStyles.button,
                    color = AppColors.accentPrimary,
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // The secondary text color makes this label less prominent than the accent-colored
                // confirm label.
                Text(
                    text = dismissText,
                    style = AppTextStyles.button,
                    color = AppColors.textSecondary,
                )
            }
        },
        title = {
            Text(
                text = title,
                style = AppTextStyles.sectionTitle,
                color = AppColors.textPrimary,
            )
        },
        text = {
            Text(
                text = message,
                style = AppTextStyles.body,
                color = AppColors.textSecondary,
            )
        },
        shape = AppShapes.extraLarge,
        containerColor = AppColors.surfaceElevated,
        tonalElevation = Dp.Unspecified,
    )
}
