/*
 * Lays out a page's top bar as one fixed-height row whose slots the caller fills; both slots
 * default to nothing.
 */
package com.quatetix.calculatorvault.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.spacing.AppDimensions
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles

/** A one-line page bar: navigation icon, title taking the free width, then the actions. */
@Composable
fun VaultTopAppBar(
    title: String,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(AppDimensions.topAppBar)
            .padding(horizontal = AppSpacing.xxs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The navigation slot comes first; when it is left empty, the title starts at the row's
        // edge padding.
        navigationIcon()
        // weight(1f) gives the title all the space the slots leave and pushes the actions to the
        // end; a long title is cut to one line with an ellipsis.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = AppSpacing.xs),
            color = AppColors.textPrimary,
            style = AppTextStyles.sectionTitle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Actions run in RowScope, so callers can place several icon buttons side by side or give
        // them weights.
        actions()
    }
}
