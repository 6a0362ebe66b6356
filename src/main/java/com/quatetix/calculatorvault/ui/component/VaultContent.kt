/*
 * Reusable Compose building blocks for the vault screens: a card container, a tappable search bar,
 * plain and switch setting rows, a section heading, an empty-state panel and a centered loading
 * spinner. Every one takes its colors, shapes, spacing and text styles from the shared
 * design-system objects, so changing those objects restyles them all together. None of them holds
 * state: callers pass in text, flags and callbacks, and the rows only report taps or toggles back.
 * Each accepts a modifier that is applied to its outermost element.
 */
package com.quatetix.calculatorvault.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppDimensions
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles

/**
 * The caller's content runs in ColumnScope inside a padded Column, so children stack top-down and
 * start-aligned and may use Column-only modifiers such as weight. The padding sits inside the card
 * shape.
 */
@Composable
fun VaultCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Card(
        modifier = modifier,
        shape = AppShapes.large,
        colors = CardDefaults.cardColors(containerColor = AppColors.surfacePrimary),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(
            modifier = Modifier.padding(AppSpacing.md),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content
        )
    }
}

/**
 * Display-only: it shows the placeholder and reports taps through onClick, with no text input of
 * its own. With the default empty onClick the row still reacts to taps but does nothing.
 */
@Composable
fun VaultSearchBar(
    placeholder: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // background and clickable come before padding, so the colored shape and the tap area both
    // span the full row, including its horizontal padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(AppDimensions.searchBar)
            .background(AppColors.surfacePrimary, AppShapes.medium)
            .clickable(onClick = onClick)
            .padding(horizontal = AppSpacing.md),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            imageVector = VaultIcons.search,
            contentDescription = null,
            tint = AppColors.textTertiary
        )
        Spacer(Modifier.width(AppSpacing.sm))
        Text(
            text = placeholder,
            color = AppColors.textTertiary,
            style = AppTextStyles.body
        )
    }
}

/**
 * showChevron defaults to enabled, so a disabled row hides the chevron unless the caller passes
 * showChevron = true. When enabled is false, taps are ignored and the icon and title switch to
 * dimmer colors, while the subtitle and chevron keep the tertiary color.
 */
@Composable
fun VaultSettingItem(
    title: String,
    subtitle: String? = null,
    icon: ImageVector? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    enabled: Boolean = true,
    showChevron: Boolean = enabled,
    adaptiveHeight: Boolean = false
) {
    // The click sits on the outer Column, so the tap area covers both the row and the divider
    // beneath it.
    Column(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    // Minimum height that can grow with the content, or a fixed height
                    if (adaptiveHeight) {
                        // The row is never shorter than settingItem but grows for a wrapped title
                        // or subtitle. The xs vertical padding keeps grown content off the edges.
                        Modifier
                            .heightIn(min = AppDimensions.settingItem)
                            .padding(vertical = AppSpacing.xs)
                    } else {
                        // Content taller than settingItem does not make the row grow.
                        Modifier.height(AppDimensions.settingItem)
                    }
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    tint = if (enabled) AppColors.textSecondary else AppColors.textDisabled
                )
                Spacer(Modifier.width(AppSpacing.sm))
            }
            // weight(1f) gives the text column all width left over after the icon and chevron.
            // This pushes the chevron to the end edge.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = title,
                    color = if (enabled) AppColors.textPrimary else AppColors.textSecondary,
                    style = AppTextStyles.cardTitle
                )
                // With a null subtitle, only the title remains and is centered vertically in the
                // row.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = AppColors.textTertiary,
                        style = AppTextStyles.caption
                    )
                }
            }
            if (showChevron) {
                Icon(
                    imageVector = VaultIcons.chevron,
                    contentDescription = null,
                    tint = AppColors.textTertiary
                )
            }
        }
        // The divider is laid out below the sized Row. The item's total height is therefore the
        // row height plus the divider's thickness.
        if (showDivider) {
            HorizontalDivider(
                color = AppColors.divider
            )
        }
    }
}

/**
 * Stateless: the Switch shows checked and passes the requested value to onCheckedChange, so it
 * only appears to toggle once the caller feeds the new value back. Only the Switch reacts to taps;
 * the row has no click handler and no divider.
 */
@Composable
fun VaultSwitchSettingItem(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(AppDimensions.settingItem),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) takes the leftover width so the Switch sits at the end edge.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = title,
                color = AppColors.textPrimary,
                style = AppTextStyles.cardTitle
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = AppColors.textTertiary,
                    style = AppTextStyles.caption
                )
            }
        }
        // Only the checked thumb and track and the unchecked thumb, track and border are
        // overridden. Every other switch color comes from SwitchDefaults.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppColors.textPrimary,
                checkedTrackColor = AppColors.accentSecondary,
                uncheckedThumbColor = AppColors.textTertiary,
                uncheckedTrackColor = AppColors.surfaceElevated,
                uncheckedBorderColor = AppColors.borderSubtle
            )
        )
    }
}

@Composable
fun VaultSectionTitle(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = AppColors.textPrimary,
        style = AppTextStyles.sectionTitle
    )
}

@Composable
fun VaultEmptyState(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    icon: ImageVector = VaultIcons.info
) {
    // spacedBy puts an xs gap between the icon box, title and description, but not before the
    // first or after the last. The xl padding surrounds the whole group.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(AppSpacing.xl),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 56 dp box filled with surfaceSecondary in AppShapes.full, with the icon centered
        // inside.
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(AppColors.surfaceSecondary, AppShapes.full),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = AppColors.accentPrimary
            )
        }
        Text(
            text = title,
            color = AppColors.textPrimary,
            style = AppTextStyles.cardTitle
        )
        // The Text is centered as an element, but the lines of a wrapping description align
        // according to the text style's own alignment.
        Text(
            text = description,
            color = AppColors.textTertiary,
            style = AppTextStyles.bodySecondary
        )
    }
}

@Composable
fun VaultLoadingIndicator(
    modifier: Modifier = Modifier
) {
    // fillMaxWidth plus center alignment centers the spinner horizontally only. The box height
    // follows the 32 dp indicator, which has no progress value and so spins indefinitely.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = AppColors.accentPrimary,
            trackColor = AppColors.surfaceSecondary
        )
    }
}
