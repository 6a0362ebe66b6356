/*
 * Draws a header for a secondary screen. It has a back icon button that calls onBack, a one-line
 * title, an optional subtitle of up to two lines, and action slots at the end supplied by the
 * caller. The centered flag picks one of two layouts. One is a Box where the leading group and the
 * actions are placed independently. The other is a single Row where the title column shares width
 * with the actions. Both layouts use the same minimum height, colors and spacing tokens.
 */
package com.quatetix.calculatorvault.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles

/**
 * This is a minimum only: heightIn lets the bar grow taller than 88dp when its content needs more
 * room, such as a two-line subtitle.
 */
private val SecondaryTopBarMinHeight = 88.dp

/**
 * The backContentDescription default is read from string resources during composition, so callers
 * pass it only to override it. backButtonModifier applies only to the back IconButton, while
 * modifier goes to the outer container.
 */
@Composable
fun VaultSecondaryTopBar(
    title: String,
    subtitle: String?,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    backButtonModifier: Modifier = Modifier,
    backContentDescription: String = stringResource(id = R.string.back),
    centered: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
) {
    if (centered) {
        // Box measures its children separately, so the leading Row and the actions Row do not
        // reserve space for each other, and a long title can extend under the actions.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = SecondaryTopBarMinHeight),
        ) {
            // CenterStart centers this group vertically and places it at the start edge.
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack, modifier = backButtonModifier) {
                    Icon(
                        imageVector = VaultIcons.back,
                        contentDescription = backContentDescription,
                        tint = AppColors.textSecondary,
                    )
                }
                Spacer(modifier = Modifier.width(AppSpacing.xs))
                Column(
                    verticalArrangement = Arrangement.spacedBy(AppSpacing.xxs),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This column has no weight, so the text is bounded only by the Box width, and
                    // overflow is cut off rather than ellipsized.
                    Text(
                        text = title,
                        color = AppColors.textPrimary,
                        overflow = TextOverflow.Clip,
                        maxLines = 1,
                        style = AppTextStyles.pageTitle,
                    )
                    // isNullOrBlank hides the subtitle for null, empty and whitespace-only
                    // strings. The spacedBy gap is then not added, because the column has a single
                    // child.
                    if (!subtitle.isNullOrBlank()) {
                        Text(
                            text = subtitle,
                            color = AppColors.textTertiary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = AppTextStyles.bodySecondary,
                        )
                    }
                }
            }
            // Actions are emitted in RowScope with an xxs gap between items and are pinned to the
            // end edge, whatever the title's width.
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.xxs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                actions()
            }
        }
    } else {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = SecondaryTopBarMinHeight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack, modifier = backButtonModifier) {
                Icon(
                    imageVector = VaultIcons.back,
                    contentDescription = backContentDescription,
                    tint = AppColors.textSecondary,
                )
            }
            Spacer(modifier = Modifier.width(AppSpacing.xs))
            // Weighted children are measured after unweighted ones, so weight(1f) gives this
            // column the width left after the back button, spacer and actions. The title then
            // ellipsizes before it reaches the actions.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.xxs),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = AppColors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTextStyles.pageTitle,
                )
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        color = AppColors.textTertiary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTextStyles.bodySecondary,
                    )
                }
            }
            // This Row has no weight, so the actions get their preferred width first. If the
            // lambda emits nothing, the title column takes the remaining width.
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.xxs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                actions()
            }
        }
    }
}
