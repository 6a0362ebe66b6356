package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.feature.hiddenapp.data.AppIconProvider
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledAppAvailability

/**
 * Renders one row. Apps not reported as Available are drawn at 65% opacity but keep their click
 * handlers.
 */
@Composable
private fun HiddenAppItemContent(
    scope: LazyItemScope,
    index: Int,
    items: List<HiddenApp>,
    uiState: HiddenAppUiState,
    onDetails: (HiddenApp) -> Unit,
    onAppClick: (HiddenApp) -> Unit,
    iconProvider: AppIconProvider,
    onRemoval: (HiddenApp) -> Unit,
) {
    // index must lie within items; an out-of-range index throws here.
    val app = items[index]
    // Menu state belongs to this row and resets when the row leaves composition.
    val menuVisible = remember { mutableStateOf(false) }
    val shape = AppShapes.large
    // The click lambdas are remembered per callback and app, so they are rebuilt only when one of
    // those changes.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (app.availability == InstalledAppAvailability.Available) 1f else 0.65f)
            .combinedClickable(
                // Long press opens details only outside batch mode
                onLongClick = if (uiState.isBatchMode) null else remember(onDetails, app) {
                    { onDetails(app) }
                },
                onClick = remember(onAppClick, app) { { onAppClick(app) } },
            ),
        shape = shape,
        color = AppColors.surfacePrimary,
    ) {
        HiddenAppItemDetails(
            app = app,
            iconProvider = iconProvider,
            uiState = uiState,
            onDetails = onDetails,
            onRemoval = onRemoval,
            menuVisible = menuVisible,
        )
    }
}
