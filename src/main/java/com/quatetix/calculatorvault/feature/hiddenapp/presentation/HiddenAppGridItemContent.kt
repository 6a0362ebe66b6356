/*
 * Renders one row of the hidden-app grid as a lazy-list item: the element at the given index holds
 * the apps for that row, drawn side by side with equal weight. Selection, batch mode and the
 * launch lock are read from the shared HiddenAppUiState, and click, details and removal are
 * forwarded for each app.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.feature.hiddenapp.data.AppIconProvider
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

internal class HiddenAppGridItemContent(
    private val items: List<Any>,
    private val iconProvider: AppIconProvider,
    private val state: HiddenAppUiState,
    private val onAppClick: (HiddenApp) -> Unit,
    private val onDetails: (HiddenApp) -> Unit,
    private val onRemoval: (HiddenApp) -> Unit
) {
    /**
     * Precondition: index lies within items, and the element there is a list of HiddenApp.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Chaque élément est une ligne d'applications
        @Suppress("UNCHECKED_CAST")
        val rowApps = items[index] as List<HiddenApp>
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
            verticalAlignment = Alignment.Top
        ) {
            // Every cell is locked while any package is launching, not only the one being
            // launched.
            rowApps.forEach { app ->
                HiddenAppGridItem(
                    app = app,
                    iconProvider = iconProvider,
                    isSelected = app.packageName in state.selectedPackages,
                    isBatchMode = state.isBatchMode,
                    isPackageInteractionLocked = state.launchingPackageName != null,
                    onClick = { onAppClick(app) },
                    onDetails = { onDetails(app) },
                    onRemoval = { onRemoval(app) },
                    modifier = Modifier.weight(1f)
                )
            }
            // Completion des espaces vides si la ligne n'est pas complète (4 colonnes)
            repeat(4 - rowApps.size) {
                // Spacers weigh the same as app cells, so a short row keeps the cell widths of a
                // full row: a row of 3 apps gets one spacer. A row of 4 or more apps gets none.
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
