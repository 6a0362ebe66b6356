/*
 * Provides the vault's button styles on top of Material 3 buttons, fixing size, shape and colours
 * from the design system so callers pass only text or an icon, the click handler and, for the text
 * buttons, an optional enabled flag.
 */
package com.quatetix.calculatorvault.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppDimensions
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles

/**
 * An icon-only button at a fixed size in the secondary text colour; contentDescription should be
 * null only where something else already names the action.
 */
@Composable
fun VaultIconButton(
    icon: ImageVector,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, and the standard icon-button size is added after it.
    IconButton(onClick = onClick, modifier = modifier.size(AppDimensions.iconButton)) {
        Icon(imageVector = icon, contentDescription = contentDescription, tint = AppColors.textSecondary)
    }
}

/** The page's main action: full width, accent filled. */
@Composable
fun VaultPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Both text buttons share the height AppDimensions.button and the medium shape, so a primary
    // and a secondary button placed together line up; here the label uses the background colour to
    // stand out on the accent fill.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(AppDimensions.button),
        enabled = enabled,
        shape = AppShapes.medium,
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.accentPrimary,
            contentColor = AppColors.backgroundPrimary,
            disabledContainerColor = AppColors.surfaceElevated,
            disabledContentColor = AppColors.textDisabled,
        ),
    ) {
        // The text takes the button's content colour, which becomes textDisabled when enabled is
        // false.
        Text(text = text, style = AppTextStyles.button)
    }
}

/** A full-width outlined button for the action beside or below the primary one. */
@Composable
fun VaultSecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // A 1 dp subtle border takes the place of a fill, and the disabled state only dims the text.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(AppDimensions.button),
        enabled = enabled,
        shape = AppShapes.medium,
        border = BorderStroke(1.dp, AppColors.borderSubtle),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = AppColors.textPrimary,
            disabledContentColor = AppColors.textDisabled,
        ),
    ) {
        Text(text = text, style = AppTextStyles.button)
    }
}
