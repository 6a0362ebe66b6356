/*
 * Holds shared composable lambdas for the WeChat login dialog: a centered skip-button label in the
 * button text style, and an empty content slot.
 */
package com.quatetix.calculatorvault.feature.login.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles

/**
 * The RowScope receiver means this label fits only row-scoped slots, such as a button's content.
 */
internal val skipLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.wechat_login_skip),
        textAlign = TextAlign.Center,
        style = AppTextStyles.button,
    )
}

// Empty composable content.
internal val emptyContent: @Composable () -> Unit = {}
