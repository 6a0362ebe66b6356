/*
 * Shows a static, scrollable page of explanation with a back button, holding no state and offering
 * no action besides onBack.
 */
package com.quatetix.calculatorvault.feature.settings.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.ui.component.VaultCard
import com.quatetix.calculatorvault.ui.component.VaultIconButton
import com.quatetix.calculatorvault.ui.component.VaultTopAppBar
import com.quatetix.calculatorvault.ui.layout.appPagePadding

/** Tells why a forgotten password cannot be reset: everything is kept on this device only. */
@Composable
fun ForgotPasswordScreen(onBack: () -> Unit) {
    // The outer column keeps the bar and the text clear of the status bar, the navigation bar and
    // display cutouts.
    Column(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing)) {
        // The back icon calls onBack directly; the screen does not navigate on its own.
        VaultTopAppBar(
            title = stringResource(R.string.forgot_password_title),
            navigationIcon = { VaultIconButton(VaultIcons.back, stringResource(R.string.back), onBack) },
        )
        // Only the text scrolls beneath the fixed top bar, so long translations or large font
        // sizes stay readable on small screens.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(appPagePadding())) {
            VaultCard(Modifier.fillMaxWidth()) {
                // Four paragraphs spaced evenly in one card and coloured by role: the intro in
                // primary text, the warning in the warning colour, and the two notes in secondary
                // text.
                Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.md)) {
                    Text(stringResource(R.string.forgot_password_intro), color = AppColors.textPrimary, style = AppTextStyles.body)
                    Text(stringResource(R.string.forgot_password_warning), color = AppColors.warning, style = AppTextStyles.body)
                    Text(stringResource(R.string.forgot_password_local_note), color = AppColors.textSecondary, style = AppTextStyles.body)
                    Text(stringResource(R.string.forgot_password_no_recovery), color = AppColors.textSecondary, style = AppTextStyles.body)
                }
            }
        }
    }
}
