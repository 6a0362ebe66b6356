/*
 * Draws the hidden-app screen from HiddenAppViewModel's single state flow and sends each user
 * action back to it as a method reference. A column stacks three parts: a top bar chosen by mode,
 * a lazy list whose items depend on loading, failure, emptiness and layout mode, and a remove
 * button shown only in batch mode. Dialogs are drawn after the column, and at most one shows,
 * picked by a fixed priority. One-shot effects from the view model pass to
 * HiddenAppEffectCollector, which is built with strings resolved once each time the effect starts.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.hiddenapp.data.AppIconProvider
import com.quatetix.calculatorvault.feature.hiddenapp.domain.AppLaunchResult
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppLayoutMode
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppSortMode
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledAppAvailability
import com.quatetix.calculatorvault.ui.component.VaultCard
import com.quatetix.calculatorvault.ui.component.VaultDialog
import com.quatetix.calculatorvault.ui.component.VaultEmptyState
import com.quatetix.calculatorvault.ui.component.VaultIconButton
import com.quatetix.calculatorvault.ui.component.VaultLoadingIndicator
import com.quatetix.calculatorvault.ui.component.VaultPrimaryButton
import com.quatetix.calculatorvault.ui.component.VaultTopAppBar
import com.quatetix.calculatorvault.ui.layout.AppLayout
import com.quatetix.calculatorvault.ui.layout.appScrollContentPadding
import com.quatetix.calculatorvault.ui.message.AppMessage
import java.text.DateFormat
import java.util.Date

/** The hidden apps in a grid or a list: open them, manage them in batches, order and search them. */
@Composable
fun HiddenAppScreen(
    viewModel: HiddenAppViewModel,
    iconProvider: AppIconProvider,
    onAdd: () -> Unit,
    onBack: () -> Unit,
    onMessage: (AppMessage) -> Unit,
) {
    // Each new state recomposes the screen, and every branch below reads only this snapshot.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // The effect is keyed on the view model, so the strings are read and collection starts once
    // per instance; it restarts only if a different view model is passed.
    LaunchedEffect(viewModel) {
        // The strings are resolved here, inside the effect, so the collector holds plain text and
        // needs no composable context.
        val collector = HiddenAppEffectCollector(
            onMessage = onMessage,
            removedMessage = context.getString(R.string.hidden_app_removed_success),
            clearedMessage = context.getString(R.string.hidden_app_recent_cleared),
            noInvalidMessage = context.getString(R.string.hidden_app_no_invalid_apps),
            preferenceFailedMessage = context.getString(R.string.hidden_app_preference_save_failed),
            manualFailedMessage = context.getString(R.string.hidden_app_manual_sort_failed),
            batchRemoveFailedMessage = context.getString(R.string.hidden_app_batch_remove_failed),
            removeFailedMessage = context.getString(R.string.hidden_app_remove_failed),
            clearFailedMessage = context.getString(R.string.hidden_app_clear_recent_failed),
            batchRemovedTemplate = context.getString(R.string.hidden_app_batch_removed),
        )
        // collect suspends for as long as the effect runs. The flow reads a channel, so each
        // effect is handled once.
        viewModel.effects.collect { collector(it) }
    }

    // weight(1f) gives the list the height left over after the top bar and the optional batch
    // button, which keeps the button at the bottom.
    Column(modifier = Modifier.fillMaxSize()) {
        HiddenAppTopBar(state, viewModel, onAdd, onBack)
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = AppLayout.pageHorizontalPadding),
            contentPadding = appScrollContentPadding(),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        ) {
            hiddenAppContent(state, viewModel, iconProvider, onAdd)
        }
        // The button is enabled only when something is selected; requestBatchRemoval also opens
        // its dialog only for a non-empty selection.
        if (state.isBatchMode) {
            TextButton(
                onClick = viewModel::requestBatchRemoval,
                enabled = state.selectedPackages.isNotEmpty(),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                content = ComposableSingletonsHiddenAppScreen.batchRemoveLabel,
            )
        }
    }
    // Dialogs are drawn outside the column, so they take no layout space. HiddenAppDialogs draws
    // nothing when no dialog field is set.
    HiddenAppDialogs(state, viewModel, iconProvider)
}

@Composable
private fun HiddenAppTopBar(state: HiddenAppUiState, viewModel: HiddenAppViewModel, onAdd: () -> Unit, onBack: () -> Unit) {
    // Manual sort is checked before batch mode, so the order editor's bar wins if both flags are
    // set; enterManualSort also turns batch mode off.
    when {
        // While the order is edited, the bar has no back button; only cancel or save leave this
        // mode.
        state.isManualSortMode -> VaultTopAppBar(
            title = stringResource(R.string.hidden_app_adjust_order),
            actions = {
                TextButton(onClick = viewModel::cancelManualSort, content = ComposableSingletonsHiddenAppScreen.cancelManualSortLabel)
                TextButton(onClick = viewModel::saveManualOrder, content = ComposableSingletonsHiddenAppScreen.saveManualOrderLabel)
            },
        )
        // The title is formatted with the number of selected packages; for example, three selected
        // apps pass 3 into the string.
        state.isBatchMode -> VaultTopAppBar(
            title = stringResource(R.string.hidden_app_selected_count, state.selectedPackages.size),
            actions = {
                TextButton(onClick = viewModel::selectInvalid, content = ComposableSingletonsHiddenAppScreen.selectInvalidLabel)
                TextButton(onClick = viewModel::exitBatchMode, content = ComposableSingletonsHiddenAppScreen.exitBatchModeLabel)
            },
        )
        else -> VaultTopAppBar(
            title = stringResource(R.string.private_apps),
            navigationIcon = { VaultIconButton(VaultIcons.back, stringResource(R.string.back), onBack) },
            actions = {
                VaultIconButton(VaultIcons.add, stringResource(R.string.hidden_app_picker_title), onAdd)
                val grid = state.layoutMode == HiddenAppLayoutMode.Grid
                VaultIconButton(
                    icon = if (grid) VaultIcons.list else VaultIcons.apps,
                    contentDescription = stringResource(if (grid) R.string.hidden_app_switch_list else R.string.hidden_app_switch_grid),
                    onClick = HiddenAppToggleLayoutAction(viewModel),
                )
                IconButton(onClick = HiddenAppOpenSortAction(viewModel), content = ComposableSingletonsHiddenAppScreen.sortIcon)
                Box {
                    // remember keeps the menu's open flag across recompositions, but the flag
                    // resets when this branch of the bar leaves composition, for example on
                    // entering batch or manual sort mode.
                    val menuExpanded = remember { mutableStateOf(false) }
                    IconButton(onClick = MenuOpenAction(menuExpanded), content = ComposableSingletonsHiddenAppScreen.topBarMoreIcon)
                    DropdownMenu(expanded = menuExpanded.value, onDismissRequest = MenuCloseAction(menuExpanded)) {
                        // Each entry pairs a menu label with a view model action.
                        val entries = listOf(
                            ComposableSingletonsHiddenAppScreen.batchManageMenuText to viewModel::enterBatchMode,
                            ComposableSingletonsHiddenAppScreen.adjustOrderMenuText to viewModel::enterManualSort,
                            ComposableSingletonsHiddenAppScreen.usageGuideMenuText to viewModel::showUsageGuide,
                        )
                        // The click closes the menu before it runs the action, so the menu is
                        // already closed when the bar switches modes.
                        entries.forEach { (text, action) ->
                            DropdownMenuItem(text = text, onClick = {
                                menuExpanded.value = false
                                action()
                            })
                        }
                    }
                }
            },
        )
    }
}

/**
 * Builds the list items in a fixed order: an optional usage card first, then exactly one of the
 * following: a loading indicator, a load error, an empty state, or the search field, recent row
 * and apps.
 */
private fun LazyListScope.hiddenAppContent(
    state: HiddenAppUiState,
    viewModel: HiddenAppViewModel,
    iconProvider: AppIconProvider,
    onAdd: () -> Unit,
) {
    // Browsing means neither batch selection nor order editing is active; the usage card and the
    // recent row appear only while browsing.
    val browsing = !state.isBatchMode && !state.isManualSortMode
    // showUsageMessage comes from state, and it changes only through the usage-notice preference
    // methods of the view model.
    if (state.showUsageMessage && browsing) {
        item {
            VaultCard(modifier = Modifier.fillMaxWidth()) {
                Row(verticalAlignment = Alignment.Top) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(stringResource(R.string.hidden_app_usage_title), color = AppColors.textPrimary, style = AppTextStyles.cardTitle)
                        Text(stringResource(R.string.hidden_app_usage_notice), color = AppColors.textSecondary, style = AppTextStyles.bodySecondary)
                    }
                    IconButton(onClick = viewModel::dismissUsageNotice, content = ComposableSingletonsHiddenAppScreen.dismissNoticeIcon)
                }
            }
        }
    }
    when {
        // Loading is checked first, so a retry after a failure shows the spinner; load clears
        // loadFailed in the same update that sets isLoading.
        state.isLoading -> item { VaultLoadingIndicator(Modifier.padding(AppSpacing.xl)) }
        // loadFailed is set in the catch of load, together with isLoading = false, so this branch
        // shows only after loading has ended.
        state.loadFailed -> item {
            Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
                VaultEmptyState(
                    title = stringResource(R.string.hidden_app_load_failed),
                    description = stringResource(R.string.hidden_app_load_failed_description),
                    icon = VaultIcons.warning,
                )
                TextButton(onClick = RetryLoadAction(viewModel), content = ComposableSingletonsHiddenAppScreen.retryLoadLabel)
            }
        }
        // This checks all hidden apps, not the filtered ones, so a query with no hits falls
        // through to hiddenAppItems and its own no-results state.
        state.hiddenApps.isEmpty() -> item {
            Column {
                VaultEmptyState(
                    title = stringResource(R.string.hidden_app_empty_title),
                    description = stringResource(R.string.hidden_app_empty_description),
                    icon = VaultIcons.hidden,
                )
                VaultPrimaryButton(text = stringResource(R.string.hidden_app_picker_title), onClick = onAdd)
            }
        }
        else -> {
            // The search field is hidden while the order is edited, because visibleApps ignores
            // the query in that mode.
            if (!state.isManualSortMode) {
                item {
                    HiddenAppSearchField(
                        query = state.query,
                        onQueryChange = viewModel::updateQuery,
                        placeholder = stringResource(R.string.hidden_app_search_name),
                    )
                }
            }
            // Recents show only while browsing with a blank query, so a search shows just the
            // filtered apps.
            if (browsing && state.query.isBlank() && state.recentApps.isNotEmpty()) {
                item { RecentApps(state, viewModel, iconProvider) }
            }
            // Depending on mode, this adds one item per app in list mode, one item per row in grid
            // mode, or a hint followed by rows in manual sort.
            hiddenAppItems(state, viewModel, iconProvider)
        }
    }
}

@Composable
private fun RecentApps(state: HiddenAppUiState, viewModel: HiddenAppViewModel, iconProvider: AppIconProvider) {
    // The view model asks the repository for recent apps with a limit of 5.
    val recent = state.recentApps
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.recent_opened),
                modifier = Modifier.weight(1f),
                color = AppColors.textPrimary,
                style = AppTextStyles.sectionTitle,
            )
            TextButton(onClick = viewModel::requestClearRecent, content = ComposableSingletonsHiddenAppScreen.clearRecentLabel)
        }
        // Each key is read from the recent app's package name, so a tile keeps its identity when
        // the recent order changes.
        val recentKey = RecentAppsKeyIndex({ (it as HiddenApp).packageName }, recent)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
            items(
                count = recent.size,
                key = { index -> recentKey(index)!! },
                contentType = RecentAppsContentTypeIndex(RecentAppsDefaultContentType, recent),
            ) { index ->
                with(RecentAppsItemContent(recent, iconProvider, state.launchingPackageName, viewModel::launch, viewModel::showDetails)) {
                    invoke(index)
                }
            }
        }
    }
}

/**
 * Chooses one of four item layouts for visibleApps, which is filtered and sorted, or is the manual
 * order while the order is being edited.
 */
private fun LazyListScope.hiddenAppItems(state: HiddenAppUiState, viewModel: HiddenAppViewModel, iconProvider: AppIconProvider) {
    val apps = state.visibleApps
    when {
        // The caller has already handled an empty hidden list, so here an empty result means the
        // query matched nothing. The button clears the query to show every app again.
        apps.isEmpty() -> item {
            Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
                VaultEmptyState(
                    title = stringResource(R.string.hidden_app_no_search_result),
                    description = stringResource(R.string.hidden_app_no_search_description),
                    icon = VaultIcons.search,
                )
                TextButton(onClick = { viewModel.updateQuery("") }, content = ComposableSingletonsHiddenAppScreen.clearSearchLabel)
            }
        }
        // In manual sort, apps is manualOrder, so the rows follow the order being edited and move
        // when moveApp rewrites it.
        state.isManualSortMode -> {
            item { Text(stringResource(R.string.hidden_app_manual_sort_hint), color = AppColors.textTertiary, style = AppTextStyles.caption) }
            // Keying each row by package name lets it keep its remembered drag state while its
            // index changes.
            items(apps, key = HiddenAppPackageName::get) { app -> ManualSortRow(app, apps, iconProvider, viewModel::moveApp) }
        }
        state.layoutMode == HiddenAppLayoutMode.Grid -> {
            // Four tiles a row; each row is keyed by its first app.
            val rows: List<Any> = apps.chunked(4)
            // With 10 apps, chunked(4) gives rows of 4, 4 and 2, so rows.size is 3 and the last
            // row is short.
            val rowContent = HiddenAppGridItemContent(rows, iconProvider, state, viewModel::onAppClick, viewModel::showDetails, viewModel::requestRemoval)
            // chunked never produces an empty row, so first() always finds an app to take the key
            // from.
            items(
                count = rows.size,
                key = ItemKeyLookup({ row -> ((row as List<*>).first() as HiddenApp).packageName }, rows),
                contentType = ItemContentTypeLookup(DefaultItemContentType, rows),
            ) { index -> rowContent(this, index) }
        }
        else -> items(
            count = apps.size,
            key = HiddenAppListKeyIndex(apps, PackageNameGetter),
            contentType = HiddenAppListContentTypeIndex(apps, HiddenAppListDefaultContentType),
        ) { index ->
            HiddenAppItemContent(this, index, apps, state, viewModel::showDetails, viewModel::onAppClick, iconProvider, viewModel::requestRemoval)
        }
    }
}

/** A row of the order being edited: after a long press, dragging moves it one place per step. */
@Composable
private fun ManualSortRow(app: HiddenApp, apps: List<HiddenApp>, iconProvider: AppIconProvider, onMove: (Int, Int) -> Unit) {
    // isDragging and dragAmount are remembered per row and passed to the gesture; isDragging picks
    // the row background below.
    val isDragging = remember { mutableStateOf(false) }
    val dragAmount = remember { mutableFloatStateOf(0f) }
    // rememberUpdatedState lets the long-lived gesture read the newest app list and move callback
    // without being rebuilt each time they change.
    val currentApps = rememberUpdatedState(apps)
    val currentOnMove = rememberUpdatedState(onMove)
    // This is 48 dp converted to pixels for the current density; at density 2.5 it is 120 px.
    val thresholdPx = with(LocalDensity.current) { 48.dp.toPx() }
    // The gesture is rebuilt only when the package or the threshold changes, so recomposition does
    // not restart a drag in progress.
    val gesture = remember(app.packageName, thresholdPx) {
        ManualSortDragGesture(isDragging, dragAmount, thresholdPx, currentApps, app, currentOnMove)
    }
    // pointerInput is keyed by package name, so its handler restarts only when the row shows a
    // different app.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isDragging.value) AppColors.surfaceElevated else AppColors.surfacePrimary, AppShapes.large)
            .pointerInput(app.packageName) { gesture(this) }
            .padding(AppSpacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is looked up by package name through iconProvider, with the app name passed
        // alongside.
        VaultInstalledAppIcon(app.packageName, app.appName, iconProvider, Modifier.size(40.dp))
        Spacer(Modifier.width(AppSpacing.md))
        Text(app.appName, modifier = Modifier.weight(1f), color = AppColors.textPrimary, style = AppTextStyles.cardTitle)
        Icon(VaultIcons.drag, contentDescription = stringResource(R.string.hidden_app_drag_handle), tint = AppColors.textTertiary)
    }
}

/**
 * Reads the dialog fields into local vals so the null checks below smart-cast them for the dialog
 * bodies.
 */
@Composable
private fun HiddenAppDialogs(state: HiddenAppUiState, viewModel: HiddenAppViewModel, iconProvider: AppIconProvider) {
    val cancel = stringResource(R.string.cancel)
    val detailApp = state.selectedDetailApp
    val removal = state.pendingRemoval
    val failure = state.launchFailure
    // The when picks the first true branch, so its order is the priority: sort, then details,
    // single removal, batch removal, clear recent, and launch failure.
    when {
        state.showSortDialog -> AlertDialog(
            onDismissRequest = viewModel::dismissDialog,
            confirmButton = { TextButton(onClick = viewModel::dismissDialog, content = ComposableSingletonsHiddenAppScreen.closeSortDialogLabel) },
            title = ComposableSingletonsHiddenAppScreen.sortDialogTitle,
            text = {
                Column {
                    // There is one radio row for each HiddenAppSortMode entry. Both the row and
                    // its button call selectSort, which also closes the dialog.
                    HiddenAppSortMode.entries.forEach { mode ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { viewModel.selectSort(mode) },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(selected = mode == state.sortMode, onClick = { viewModel.selectSort(mode) })
                            Text(stringResource(mode.labelRes()), color = AppColors.textPrimary, style = AppTextStyles.body)
                        }
                    }
                }
            },
            containerColor = AppColors.surfaceElevated,
        )
        // Open is enabled only for an app whose availability is Available, and launch clears
        // selectedDetailApp, which closes this dialog.
        detailApp != null -> AlertDialog(
            onDismissRequest = viewModel::dismissDialog,
            confirmButton = {
                TextButton(
                    onClick = { viewModel.launch(detailApp) },
                    enabled = detailApp.availability == InstalledAppAvailability.Available,
                    content = ComposableSingletonsHiddenAppScreen.openAppLabel,
                )
            },
            dismissButton = {
                TextButton(onClick = { viewModel.openSettings(detailApp) }, content = ComposableSingletonsHiddenAppScreen.goToSettingsLabel)
            },
            title = ComposableSingletonsHiddenAppScreen.detailsDialogTitle,
            text = { HiddenAppDetails(detailApp, iconProvider) },
            containerColor = AppColors.surfaceElevated,
        )
        // The app's name is formatted into the message. confirmRemoval clears pendingRemoval
        // before it removes the app.
        removal != null -> VaultDialog(
            title = stringResource(R.string.hidden_app_remove_title),
            message = stringResource(R.string.hidden_app_remove_message, removal.appName),
            confirmText = stringResource(R.string.hidden_app_remove_confirm),
            dismissText = cancel,
            onConfirm = viewModel::confirmRemoval,
            onDismiss = viewModel::dismissDialog,
        )
        // The count shown is the size of the selection when the dialog is drawn;
        // confirmBatchRemoval copies that selection before it removes anything.
        state.confirmBatchRemoval -> VaultDialog(
            title = stringResource(R.string.hidden_app_batch_remove_title),
            message = stringResource(R.string.hidden_app_batch_remove_message, state.selectedPackages.size),
            confirmText = stringResource(R.string.hidden_app_remove_confirm),
            dismissText = cancel,
            onConfirm = viewModel::confirmBatchRemoval,
            onDismiss = viewModel::dismissDialog,
        )
        state.confirmClearRecent -> VaultDialog(
            title = stringResource(R.string.hidden_app_clear_recent_title),
            message = stringResource(R.string.hidden_app_clear_recent_message),
            confirmText = stringResource(R.string.clear_action),
            dismissText = cancel,
            onConfirm = viewModel::confirmClearRecent,
            onDismiss = viewModel::dismissDialog,
        )
        // HiddenAppViewModel.launch never stores Success in launchFailure, so this dialog appears
        // only for a failed launch.
        failure != null -> AlertDialog(
            onDismissRequest = viewModel::dismissDialog,
            confirmButton = { TextButton(onClick = viewModel::dismissDialog) { Text(stringResource(R.string.got_it), color = AppColors.accentPrimary) } },
            title = { Text(stringResource(R.string.hidden_app_cannot_open_title), style = AppTextStyles.sectionTitle) },
            text = { Text(stringResource(failure.messageRes()), style = AppTextStyles.body) },
            containerColor = AppColors.surfaceElevated,
        )
    }
}

@Composable
private fun HiddenAppDetails(app: HiddenApp, iconProvider: AppIconProvider) {
    // The formatter is made once while this dialog stays composed; it uses the default locale with
    // short date and short time.
    val format = remember { DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT) }
    Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.xs)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            VaultInstalledAppIcon(app.packageName, app.appName, iconProvider, Modifier.size(48.dp))
            Spacer(Modifier.width(AppSpacing.md))
            Column {
                Text(app.appName, color = AppColors.textPrimary, style = AppTextStyles.cardTitle)
                AvailabilityLabel(app.availability)
            }
        }
        // Three lines always show; a null lastOpenedAt shows the never-opened text in place of a
        // time.
        val lines = listOf(
            stringResource(R.string.hidden_app_package_name, app.packageName),
            stringResource(R.string.hidden_app_added_time, format.format(Date(app.addedAt))),
            app.lastOpenedAt?.let { stringResource(R.string.hidden_app_recent_time, format.format(Date(it))) }
                ?: stringResource(R.string.hidden_app_never_opened),
        )
        lines.forEach { Text(it, color = AppColors.textSecondary, style = AppTextStyles.bodySecondary) }
    }
}

/**
 * The when covers every enum entry with no else, so adding a sort mode does not compile until it
 * gets a label.
 */
private fun HiddenAppSortMode.labelRes(): Int = when (this) {
    HiddenAppSortMode.Manual -> R.string.hidden_app_sort_manual
    HiddenAppSortMode.AddedNewest -> R.string.hidden_app_sort_newest
    HiddenAppSortMode.AddedOldest -> R.string.hidden_app_sort_oldest
    HiddenAppSortMode.NameAscending -> R.string.hidden_app_sort_name_asc
    HiddenAppSortMode.NameDescending -> R.string.hidden_app_sort_name_desc
}

private fun AppLaunchResult.messageRes(): Int = when (this) {
    AppLaunchResult.NotInstalled -> R.string.hidden_app_uninstalled_message
    AppLaunchResult.Disabled -> R.string.hidden_app_disabled_message
    AppLaunchResult.NoLauncher -> R.string.hidden_app_no_launcher_message
    AppLaunchResult.Blocked -> R.string.hidden_app_launch_blocked
    // Success shares the generic failure text only so that the when covers every case.
    AppLaunchResult.Success, AppLaunchResult.Failed -> R.string.hidden_app_launch_failed
}
