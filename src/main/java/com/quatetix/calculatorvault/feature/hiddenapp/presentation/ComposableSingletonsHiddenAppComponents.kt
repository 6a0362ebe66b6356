/*
 * Holds one composable lambda in an object property, so every caller receives the same instance.
 * The lambda draws the close icon, using the clear-search string as its description.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons

/** Shared composable lambda instances used by the hidden app components. */
internal object ComposableSingletonsHiddenAppComponents {
    /**
     * Draws only the icon, and click handling belongs to whatever hosts it. The description is
     * resolved through stringResource each time it composes, so it follows the current locale.
     */
    internal val clearSearchIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = VaultIcons.close,
            contentDescription = stringResource(R.string.hidden_app_clear_search),
            tint = AppColors.textSecondary
        )
    }
}
