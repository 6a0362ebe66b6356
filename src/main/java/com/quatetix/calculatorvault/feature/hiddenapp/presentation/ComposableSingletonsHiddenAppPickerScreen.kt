/*
 * Keeps the picker's retry-scan button label as a single lambda stored in an object, so the same
 * content instance is passed on every recomposition.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors

/** Shared composable lambda instances used by the hidden app picker screen. */
internal object ComposableSingletonsHiddenAppPickerScreen {
    /**
     * The RowScope receiver matches the content slot of Material3 buttons such as TextButton. The
     * text is accent coloured and is read from resources when it composes.
     */
    internal val retryScanLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.hidden_app_retry_scan),
            color = AppColors.accentPrimary
        )
    }
}
