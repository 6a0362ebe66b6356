/*
 * Draws one cell of a lazy grid of disguise icons. The grid passes in an index, and the cell uses
 * it to pick an icon id from items. The cell shows that icon and its label, and highlights them
 * when the id equals the UI state's selected icon. Tapping the cell sends that id to the view
 * model's selectIcon.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId

internal class SelectIconItem(
    private val items: List<DisguiseIconId>,
    private val state: AppDisguiseUiState,
    private val viewModel: AppDisguiseViewModel,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // items[index] throws for an index outside items, so the grid's item count has to come
        // from this same list.
        val id = items[index]
        val selected = state.selectedIcon == id
        // Keyed on viewModel and id, so recompositions with the same pair reuse one click lambda.
        val selectIcon = remember(viewModel, id) { { viewModel.selectIcon(id) } }

        Column(
            modifier =
                Modifier
                    .background(
                        color = if (selected) AppColors.accentContainer else AppColors.surfacePrimary,
                        shape = AppShapes.large,
                    ).clickable(onClick = selectIcon)
                    .padding(AppSpacing.md),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
        ) {
            DisguiseIcon(
                icon = id,
                modifier = Modifier.size(44.dp),
            )
            // The label colour follows the same selected flag as the background, so both switch
            // together.
            Text(
                text = stringResource(iconLabel(id)),
                style = AppTextStyles.caption,
                color = if (selected) AppColors.accentPrimary else AppColors.textSecondary,
            )
        }
    }
}
