/*
 * Renders the About page as a top bar whose back button calls onBack, above a scrollable card. The
 * card lists the app name, the version and a product introduction. Each entry is drawn by
 * AboutInfoRow as a label stacked over its value, with all text taken from string resources.
 */
package com.quatetix.calculatorvault.feature.settings.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.quatetix.calculatorvault.BuildConfig
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.ui.component.VaultIconButton
import com.quatetix.calculatorvault.ui.component.VaultCard
import com.quatetix.calculatorvault.ui.component.VaultTopAppBar
import com.quatetix.calculatorvault.ui.layout.appPagePadding

@Composable
fun AboutScreen(onBack: () -> Unit) {
    // The outer column fills the screen and pads itself by the safe-drawing insets, so the bar and
    // content stay clear of system bars and display cutouts.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
    ) {
        // The bar sits outside the scrolling column, so it stays fixed while the content below it
        // scrolls.
        VaultTopAppBar(
            title = stringResource(R.string.settings_about_us),
            navigationIcon = {
                VaultIconButton(
                    icon = VaultIcons.back,
                    contentDescription = stringResource(R.string.back),
                    onClick = onBack
                )
            }
        )

        // Padding comes after verticalScroll, so it is part of the scrolled content and not a
        // fixed frame around the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(appPagePadding()),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.lg)
        ) {
            VaultCard(modifier = Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.md)) {
                    AboutInfoRow(stringResource(R.string.settings_about_app_name), stringResource(R.string.app_name))
                    // The version value formats BuildConfig.VERSION_NAME into a string template,
                    // so the shown version always matches the build being run.
                    AboutInfoRow(stringResource(R.string.settings_about_version), stringResource(R.string.settings_about_version_value, BuildConfig.VERSION_NAME))
                    AboutInfoRow(stringResource(R.string.settings_about_product_intro), stringResource(R.string.settings_about_product_intro_text))
                }
            }
        }
    }
}

/**
 * Shows one labelled fact, with a tertiary caption label placed a small gap above a primary
 * body-text value.
 */
@Composable
private fun AboutInfoRow(
    label: String,
    value: String
) {
    Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.xs)) {
        Text(
            text = label,
            color = AppColors.textTertiary,
            style = AppTextStyles.caption
        )
        Text(
            text = value,
            color = AppColors.textPrimary,
            style = AppTextStyles.body
        )
    }
}
