/*
 * Draws a static, scrollable disguise page: a header with title and description, a card holding
 * the status note, a section of three example disguises each shown as an icon and a label, and an
 * "add disguise" button. Nothing here reads state or takes parameters. Every text comes from
 * string resources, and the layout spacing and colors come from the design system.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.ui.component.VaultCard
import com.quatetix.calculatorvault.ui.component.VaultPrimaryButton
import com.quatetix.calculatorvault.ui.component.VaultSectionTitle
import com.quatetix.calculatorvault.ui.layout.appPagePadding

private val lockStatusCardContent: @Composable ColumnScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = VaultIcons.lock,
            contentDescription = null,
            modifier = Modifier
                .size(44.dp)
                .background(AppColors.accentContainer, AppShapes.medium)
                .padding(AppSpacing.sm),
            tint = AppColors.accentPrimary
        )
        Column(
            modifier = Modifier.padding(start = AppSpacing.md),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.lock_status_title),
                color = AppColors.textPrimary,
                style = AppTextStyles.cardTitle
            )
            Text(
                text = stringResource(R.string.lock_status_value),
                color = AppColors.warning,
                style = AppTextStyles.bodySecondary
            )
            Text(
                text = stringResource(R.string.disguise_status_note),
                color = AppColors.textTertiary,
                style = AppTextStyles.caption
            )
        }
    }
}

@Composable
fun DisguiseScreen() {
    // The scroll modifier comes before the padding, so the page padding sits inside the scrolling
    // area and moves with the content instead of staying fixed at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(appPagePadding()),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.lg)
    ) {
        // The title is the disguise tab's own label, so the header matches the name the user
        // tapped to get here.
        PageHeader(
            title = stringResource(R.string.tab_disguise),
            description = stringResource(R.string.disguise_description)
        )

        VaultCard(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.disguise_status_note),
                color = AppColors.textSecondary,
                style = AppTextStyles.body
            )
        }

        VaultSectionTitle(stringResource(R.string.disguise_examples))
        // Each example is the same card layout; only its label and icon change.
        DisguiseExample(label = stringResource(R.string.example_notes), icon = VaultIcons.files)
        DisguiseExample(label = stringResource(R.string.example_weather), icon = VaultIcons.weather)
        DisguiseExample(label = stringResource(R.string.example_focus), icon = VaultIcons.timer)

        VaultPrimaryButton(
            text = stringResource(R.string.add_disguise),
            onClick = {}
        )
    }
}

/**
 * One example as a full-width card. The icon is decorative, with no content description, because
 * the label beside it already says what it is.
 */
@Composable
private fun DisguiseExample(label: String, icon: ImageVector) {
    VaultCard(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Tinted secondary so the label stays the stronger element in the row.
            Icon(imageVector = icon, contentDescription = null, tint = AppColors.textSecondary)
            Text(
                text = label,
                modifier = Modifier.padding(start = AppSpacing.md),
                color = AppColors.textPrimary,
                style = AppTextStyles.cardTitle
            )
        }
    }
}

/**
 * A public two-line page header, a title in page-title style over a secondary description, with
 * extra-small spacing between them. It takes no modifier, so callers place it only through their
 * own container.
 */
@Composable
fun PageHeader(title: String, description: String) {
    Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.xs)) {
        Text(
            text = title,
            color = AppColors.textPrimary,
            style = AppTextStyles.pageTitle
        )
        Text(
            text = description,
            color = AppColors.textSecondary,
            style = AppTextStyles.body
        )
    }
}
