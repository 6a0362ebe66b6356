/*
 * Draws one hidden-app card for a list: a full-width Surface that reports taps and long presses
 * for its app, holding a row with the app icon, name, availability label and a trailing control.
 * HiddenAppItemContent picks the app by index, owns the overflow-menu open flag, and builds
 * HiddenAppItemRow, which it invokes at once as composable content. In batch mode the trailing
 * control is a selection indicator checked against the selected package names; otherwise it is an
 * overflow button whose menu actions call the details and remove callbacks.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.draw.alpha

import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.hiddenapp.data.AppIconProvider
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledAppAvailability

/** 각 숨김 앱 카드의 행 레이아웃을 담는 composable */
private class HiddenAppItemRow(
    val app: HiddenApp,
    val provider: AppIconProvider,
    val state: HiddenAppUiState,
    val onDetails: (HiddenApp) -> Unit,
    val onRemove: (HiddenApp) -> Unit,
    val isMenuExpanded: MutableState<Boolean>,
) : @Composable () -> Unit {
    /**
     * Reads the menu flag from the caller-owned MutableState, so writing to it here recomposes
     * this row to show or hide the menu.
     */
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.padding(all = AppSpacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            VaultInstalledAppIcon(
                packageName = app.packageName,
                appName = app.appName,
                iconProvider = provider,
                modifier = Modifier.size(52.dp),
            )

            Spacer(modifier = Modifier.width(AppSpacing.md))

            // Weight 1 gives the text column all width left after the icon and spacer, which keeps
            // the trailing control at the row end; long names are cut to one line with an
            // ellipsis.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = app.appName,
                    style = AppTextStyles.cardTitle,
                    color = AppColors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                AvailabilityLabel(availability = app.availability)
            }

            if (state.isBatchMode) {
                // Selection is matched by package name, and the indicator has no click handler of
                // its own, so it only shows the current state.
                val isSelected = app.packageName in state.selectedPackages

                Icon(
                    imageVector = if (isSelected) VaultIcons.selected else VaultIcons.unselected,
                    contentDescription = stringResource(
                        id = if (isSelected) R.string.hidden_app_selected else R.string.hidden_app_unselected,
                    ),
                    tint = if (isSelected) AppColors.accentPrimary else AppColors.textTertiary,
                )
            } else {
                Box {
                    // Opening only sets the shared flag; AppMenu receives that flag as its first
                    // argument, and the second lambda clears it on dismissal.
                    IconButton(onClick = { isMenuExpanded.value = true }) {
                        Icon(imageVector = VaultIcons.more, contentDescription = null)
                    }
                    AppMenu(
                        isMenuExpanded.value,
                        { isMenuExpanded.value = false },
                        {
                            // The first menu action forwards this row's app to onDetails.
                            onDetails(app)
                        },
                        { onRemove(app) },
                    )
                }
            }
        }
    }
}

/**
 * Renders the card for items[index]; index must lie inside items or the lookup throws.
 */
@Composable
internal fun HiddenAppItemContent(
    scope: LazyItemScope,
    index: Int,
    items: List<HiddenApp>,
    uiState: HiddenAppUiState,
    onDetails: (HiddenApp) -> Unit,
    onAppClick: (HiddenApp) -> Unit,
    iconProvider: AppIconProvider,
    onRemoval: (HiddenApp) -> Unit,
) {
    val app = items[index]
    // The menu flag is held in this item's composition and handed to the row, which both sets and
    // clears it.
    val menuVisible = remember { mutableStateOf(false) }
    val shape = AppShapes.large
    // Any availability other than Available draws the whole card at 0.65 alpha. The click lambdas
    // are remembered per callback and app, so a new lambda is built only when one of those
    // changes.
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
        // The trailing () invokes the row object right away, running its composable body inside
        // the Surface.
        HiddenAppItemRow(
            app = app,
            provider = iconProvider,
            state = uiState,
            onDetails = onDetails,
            onRemove = onRemoval,
            isMenuExpanded = menuVisible,
        )()
    }
}
