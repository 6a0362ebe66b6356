/*
 * Shows a screen for choosing installed apps to hide, driven by the view model's uiState flow and
 * its one-shot effects. The top-level composable collects state and forwards query edits, toggles,
 * retries and saves to view model methods. It calls onCompleted with the added count when a
 * Completed effect arrives. PickerBody picks one of four views: loading, scan failure, empty
 * result or the app list. Each list row is drawn by PickerAppRow, and the UI only reads
 * selectedPackages and addedPackages, never changing them itself.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.hiddenapp.data.AppIconProvider
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppError
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp
import com.quatetix.calculatorvault.ui.component.VaultIconButton
import com.quatetix.calculatorvault.ui.component.VaultLoadingIndicator
import com.quatetix.calculatorvault.ui.component.VaultPrimaryButton
import com.quatetix.calculatorvault.ui.component.VaultTopAppBar
import com.quatetix.calculatorvault.ui.layout.AppLayout
import com.quatetix.calculatorvault.ui.layout.appScrollContentPadding

@Composable
fun HiddenAppPickerScreen(
    viewModel: HiddenAppPickerViewModel,
    iconProvider: AppIconProvider,
    onBack: () -> Unit,
    onCompleted: (Int) -> Unit,
) {
    // collectAsState triggers recomposition whenever the view model publishes a new state, and
    // every control below reads this one snapshot.
    val state by viewModel.uiState.collectAsState()
    // Keyed on viewModel, so the collector is cancelled and restarted only when a different view
    // model instance arrives, not on each recomposition. onCompleted runs from this coroutine
    // rather than during composition.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is HiddenAppPickerEffect.Completed -> onCompleted(effect.addedCount)
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        VaultTopAppBar(
            title = stringResource(R.string.hidden_app_picker_title),
            navigationIcon = {
                VaultIconButton(
                    icon = VaultIcons.back,
                    contentDescription = stringResource(R.string.back),
                    onClick = onBack,
                )
            },
            actions = {
                TextButton(
                    onClick = viewModel::saveSelection,
                    enabled = state.canSave,
                ) {
                    // Label example: with 0 packages selected the plain complete text is shown;
                    // with 3 selected the count format is filled with 3.
                    Text(
                        text = if (state.selectedPackages.isEmpty()) {
                            stringResource(R.string.hidden_app_complete)
                        } else {
                            stringResource(R.string.hidden_app_complete_count, state.selectedPackages.size)
                        },
                        color = if (state.canSave) AppColors.accentPrimary else AppColors.textDisabled,
                        style = AppTextStyles.button,
                    )
                }
            },
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppLayout.pageHorizontalPadding)
                .padding(bottom = AppLayout.bottomSafeSpace),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.md),
            horizontalAlignment = Alignment.Start,
        ) {
            // The search field is disabled while isSaving is true, so the query cannot change
            // during a save.
            HiddenAppSearchField(
                query = state.query,
                onQueryChange = viewModel::updateQuery,
                placeholder = stringResource(R.string.hidden_app_search),
                enabled = !state.isSaving,
            )
            Text(
                text = stringResource(R.string.hidden_app_selected_count, state.selectedPackages.size),
                color = AppColors.textTertiary,
                style = AppTextStyles.caption,
            )
            // Only save and load failures show as an inline caption here. ScanFailed is handled in
            // PickerBody with a retry button, and any other error value adds nothing at this spot.
            if (state.error == HiddenAppError.SaveFailed || state.error == HiddenAppError.LoadFailed) {
                Text(
                    text = stringResource(
                        if (state.error == HiddenAppError.SaveFailed) {
                            R.string.hidden_app_save_failed
                        } else {
                            R.string.hidden_app_load_failed
                        },
                    ),
                    color = AppColors.error,
                    style = AppTextStyles.caption,
                )
            }
            // remember keyed on viewModel returns the same function references across
            // recompositions, so PickerBody and its rows receive unchanged lambdas until the view
            // model changes.
            val onToggle = remember(viewModel) { viewModel::toggleSelection }
            val onRetry = remember(viewModel) { viewModel::retryScan }
            // The parent ColumnScope is passed down so the list can use that Column's weight
            // modifier.
            PickerBody(
                columnScope = this,
                state = state,
                provider = iconProvider,
                onToggle = onToggle,
                onRetry = onRetry,
            )
            // The bottom button appears only once at least one package is selected. It repeats the
            // top-bar save action with the same count label.
            if (state.selectedPackages.isNotEmpty()) {
                VaultPrimaryButton(
                    text = stringResource(R.string.hidden_app_complete_count, state.selectedPackages.size),
                    onClick = viewModel::saveSelection,
                    enabled = state.canSave,
                    modifier = Modifier.padding(bottom = AppLayout.ctaBottomSpacing),
                )
            }
        }
    }
}

@Composable
private fun PickerBody(
    columnScope: ColumnScope,
    state: HiddenAppPickerUiState,
    provider: AppIconProvider,
    onToggle: (String) -> Unit,
    onRetry: () -> Unit,
) {
    // Branch order matters. isLoading is checked first, so a loading state hides any scan error.
    // ScanFailed is checked before emptiness, so a failed scan never shows the no-apps text.
    when {
        state.isLoading -> VaultLoadingIndicator(Modifier.fillMaxWidth())
        state.error == HiddenAppError.ScanFailed -> Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.hidden_app_scan_failed),
                color = AppColors.error,
                style = AppTextStyles.body,
            )
            TextButton(
                onClick = onRetry,
                content = ComposableSingletonsHiddenAppPickerScreen.retryScanLabel,
            )
        }
        // The empty text depends on the query. A blank query, including whitespace only, means
        // there are no apps to offer; otherwise the search matched nothing.
        state.visibleApps.isEmpty() -> Text(
            text = stringResource(
                if (state.query.isBlank()) R.string.hidden_app_no_available else R.string.hidden_app_no_search_result,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppSpacing.xl),
            color = AppColors.textTertiary,
            style = AppTextStyles.body,
        )
        else -> LazyColumn(
            modifier = columnScope.run { Modifier.weight(weight = 1f, fill = false) },
            contentPadding = appScrollContentPadding(),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
        ) {
            // Rows are keyed by packageName, so per-item state and remembered lambdas follow an
            // app when filtering reorders the list. LazyColumn throws on duplicate keys, so
            // package names must be unique within visibleApps.
            items(
                count = state.visibleApps.size,
                key = { state.visibleApps[it].packageName },
            ) { index ->
                val app = state.visibleApps[index]
                // An app found in addedPackages is shown as already added even if it also appears
                // in selectedPackages.
                val alreadyAdded = app.packageName in state.addedPackages
                val selected = app.packageName in state.selectedPackages
                // The click lambda is rebuilt only when onToggle or the app changes.
                val onClick = remember(onToggle, app) {
                    { onToggle(app.packageName) }
                }
                PickerAppRow(
                    app = app,
                    provider = provider,
                    selected = selected,
                    alreadyAdded = alreadyAdded,
                    enabled = !state.isSaving,
                    onClick = onClick,
                )
            }
        }
    }
}

@Composable
private fun PickerAppRow(
    app: InstalledApp,
    provider: AppIconProvider,
    alreadyAdded: Boolean,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // A row is interactive only when no save is running and the app is not already added. For
    // example, enabled true with alreadyAdded true gives rowEnabled false, a secondary-colored
    // name and no click handling.
    val rowEnabled = enabled && !alreadyAdded
    // Row taps and checkbox taps both go to the same onClick, so a tap anywhere on the row toggles
    // the selection once.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = rowEnabled, onClick = onClick)
            .padding(vertical = AppSpacing.sm),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        VaultInstalledAppIcon(
            packageName = app.packageName,
            appName = app.appName,
            iconProvider = provider,
            modifier = Modifier.size(AppIconSize),
        )
        Spacer(Modifier.width(AppSpacing.md))
        Text(
            text = app.appName,
            modifier = Modifier.weight(1f),
            color = if (rowEnabled) AppColors.textPrimary else AppColors.textSecondary,
            maxLines = 2,
            style = AppTextStyles.cardTitle,
        )
        // Already added apps get a caption in place of a checkbox, so they cannot be selected from
        // their row.
        if (alreadyAdded) {
            Text(
                text = stringResource(R.string.hidden_app_already_added),
                color = AppColors.textTertiary,
                style = AppTextStyles.caption,
            )
        } else {
            // The checkbox's new value is ignored. The tap only toggles the selection in the view
            // model, and the checked state comes back through selected on the next state.
            val onCheckedChange = remember(onClick) { { _: Boolean -> onClick() } }
            Checkbox(
                checked = selected,
                onCheckedChange = onCheckedChange,
                enabled = rowEnabled,
                colors = CheckboxDefaults.colors(
                    checkedColor = AppColors.accentPrimary,
                    uncheckedColor = AppColors.textTertiary,
                    checkmarkColor = AppColors.backgroundPrimary,
                ),
            )
        }
    }
}

/**
 * Fixed edge length of each row's app icon.
 */
private val AppIconSize = 48.dp
