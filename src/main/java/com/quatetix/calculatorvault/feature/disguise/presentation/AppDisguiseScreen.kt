/*
 * Draws the App disguise feature as one composable that switches between six pages (the list, app
 * picker, icon and name step, preview, saved confirmation and details) based on
 * `AppDisguiseViewModel.uiState`. Every tap goes straight to a view-model call, and the new state
 * comes back through `collectAsState` to pick the page, the title and which dialogs are open.
 * One-off effects from the view model are collected once and turned into `AppMessage`s through a
 * handler built from localized strings. Each time the lifecycle resumes, the view model is asked
 * to recheck shortcut status. The delete, duplicate and notice dialogs are drawn after the page
 * content, so they appear over any page.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseEntry
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId
import com.quatetix.calculatorvault.feature.disguise.shortcut.DisguiseEntryStatus
import com.quatetix.calculatorvault.feature.disguise.shortcut.SyncedDisguiseEntry
import com.quatetix.calculatorvault.feature.hiddenapp.data.AppIconProvider
import com.quatetix.calculatorvault.feature.hiddenapp.presentation.HiddenAppSearchField
import com.quatetix.calculatorvault.ui.component.VaultCard
import com.quatetix.calculatorvault.ui.component.VaultEmptyState
import com.quatetix.calculatorvault.ui.component.VaultIconButton
import com.quatetix.calculatorvault.ui.component.VaultLoadingIndicator
import com.quatetix.calculatorvault.ui.component.VaultPrimaryButton
import com.quatetix.calculatorvault.ui.component.VaultTopAppBar
import com.quatetix.calculatorvault.ui.layout.AppLayout
import com.quatetix.calculatorvault.ui.message.AppMessage
import java.text.DateFormat
import java.util.Date

/**
 * Fixed slot contents are kept in top-level vals, so every composition passes the same lambda
 * instance rather than building a new one each time.
 */
private val confirmDeleteButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.app_disguise_delete),
        color = AppColors.error
    )
}

private val cancelDeleteButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.cancel))
}

private val deleteTitle: @Composable () -> Unit = {
    Text(text = stringResource(R.string.app_disguise_delete_title))
}

private val duplicateTitle: @Composable () -> Unit = {
    Text(text = stringResource(R.string.app_disguise_duplicate_title))
}

private val duplicateMessage: @Composable () -> Unit = {
    Text(text = stringResource(R.string.app_disguise_duplicate_message))
}

private val continueAddButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.app_disguise_continue_add))
}

private val cancelDuplicateButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.cancel))
}

private val createIcon: @Composable () -> Unit = {
    Icon(
        imageVector = VaultIcons.add,
        contentDescription = stringResource(R.string.app_disguise_create)
    )
}

private val sortIconAndLabel: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = VaultIcons.sort,
        contentDescription = null,
        tint = AppColors.accentPrimary
    )
    Spacer(modifier = Modifier.width(AppSpacing.xs))
    Text(text = stringResource(R.string.app_disguise_sort))
}

private val editLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.app_disguise_edit))
}

private val deleteLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.app_disguise_delete),
        color = AppColors.error
    )
}

private val customNameLabel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.app_disguise_custom_name))
}

private val detailsDeleteLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.app_disguise_delete),
        color = AppColors.error
    )
}

private val gotItLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.got_it))
}

@StringRes
internal fun iconLabel(id: DisguiseIconId): Int = id.labelRes

@Composable
internal fun DisguiseIcon(icon: DisguiseIconId, modifier: Modifier = Modifier) {
    // Decorative: the icon's label is always shown beside it.
    Image(painter = painterResource(icon.drawableRes), contentDescription = null, modifier = modifier)
}

/**
 * The App disguise page: the saved disguises, and the wizard that creates or edits one. Messages
 * go out through [onShowMessage]; [onIntroActionMeasured] gets the bounds of the create action.
 */
@Composable
fun AppDisguiseScreen(
    viewModel: AppDisguiseViewModel,
    appIconProvider: AppIconProvider,
    onBack: () -> Unit,
    onShowMessage: (AppMessage) -> Unit,
    onIntroActionMeasured: (Rect) -> Unit,
) {
    // Any new state emitted by the view model recomposes the whole screen, and the page, title and
    // dialogs are all read again from this one value.
    val state by viewModel.uiState.collectAsState()
    // A new handler is built on each composition with the current strings and `onShowMessage`.
    // `rememberUpdatedState` lets the effect collector below always call the newest handler
    // without restarting.
    val effectHandler by rememberUpdatedState(
        AppDisguiseEffectHandler(
            savedText = stringResource(R.string.app_disguise_saved),
            updatedText = stringResource(R.string.app_disguise_updated),
            deletedText = stringResource(R.string.app_disguise_deleted),
            shortcutFailedText = stringResource(R.string.app_disguise_shortcut_failed),
            stateSaveFailedText = stringResource(R.string.app_disguise_state_save_failed),
            shortcutUpdatedText = stringResource(R.string.app_disguise_shortcut_update_success),
            onMessage = onShowMessage,
        ),
    )
    // Keyed only on the view model, so recomposing does not cancel the collection and no effect is
    // dropped mid-stream.
    LaunchedEffect(viewModel) { viewModel.effects.collect { effectHandler(it) } }
    // Shortcuts and apps may change while the user is away, so each return re-checks them.
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is added when the effect starts. The returned disposable is handed the same
    // owner and observer, and its dispose runs when either key changes or the screen leaves
    // composition.
    DisposableEffect(lifecycleOwner, viewModel) {
        // Only `ON_RESUME` triggers a refresh. It fires on first show and again on every return to
        // the screen.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.refreshShortcutStatus()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    // On the list page, back leaves the feature through `onBack`. On any other page, back steps
    // the wizard through `navigateBack`. The system handler is enabled only off the list, so at
    // the list the outer back handling applies.
    val atList = state.page == AppDisguisePage.List
    BackHandler(enabled = !atList, onBack = viewModel::navigateBack)

    Column(modifier = Modifier.fillMaxSize()) {
        VaultTopAppBar(
            title = stringResource(pageTitle(state.page)),
            navigationIcon = {
                VaultIconButton(VaultIcons.back, stringResource(R.string.back), if (atList) onBack else viewModel::navigateBack)
            },
            actions = {
                if (atList) {
                    SortMenu(viewModel)
                    // The measured bounds are relative to the root and are sent again each time
                    // the button is placed, so a caller that highlights the create action can
                    // follow layout changes.
                    IconButton(
                        onClick = remember(viewModel) { StartCreateAction(viewModel) },
                        modifier = Modifier.onGloballyPositioned { onIntroActionMeasured(it.boundsInRoot()) },
                        content = createIcon,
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
        ) {
            // Any error appears as a caption above whichever page is showing, not only on the page
            // that caused it.
            state.error?.let { error ->
                Text(stringResource(errorText(error)), color = AppColors.error, style = AppTextStyles.caption)
            }
            // The `when` covers every page, so adding a page will not compile until it is drawn
            // here.
            when (state.page) {
                AppDisguisePage.List -> EntryList(state, viewModel)
                AppDisguisePage.SelectApp -> AppPicker(state, viewModel, appIconProvider)
                AppDisguisePage.Customize -> CustomizePage(state, viewModel)
                AppDisguisePage.Preview -> PreviewPage(state, viewModel)
                AppDisguisePage.Saved -> SavedPage(state, viewModel)
                AppDisguisePage.Details -> DetailsPage(state, viewModel)
            }
        }
    }
    // Drawn outside the page column, so the dialogs appear over any page without taking layout
    // space.
    AppDisguiseDialogs(state, viewModel)
}

/**
 * Maps each page to its top-bar title. The Customize page uses the select-icon title because it
 * shows the icon grid first.
 */
@StringRes
private fun pageTitle(page: AppDisguisePage): Int = when (page) {
    AppDisguisePage.List -> R.string.app_disguise
    AppDisguisePage.SelectApp -> R.string.app_disguise_select_app_title
    AppDisguisePage.Customize -> R.string.app_disguise_select_icon_title
    AppDisguisePage.Preview -> R.string.app_disguise_preview_title
    AppDisguisePage.Saved -> R.string.app_disguise_saved_title
    AppDisguisePage.Details -> R.string.app_disguise_details
}

@StringRes
private fun errorText(error: AppDisguiseError): Int = when (error) {
    AppDisguiseError.LoadFailed -> R.string.app_disguise_load_failed
    AppDisguiseError.SaveFailed -> R.string.app_disguise_save_failed
    AppDisguiseError.DeleteFailed -> R.string.app_disguise_delete_failed
    AppDisguiseError.ScanFailed -> R.string.app_disguise_scan_failed
}

/**
 * Maps each shortcut status to the caption shown under an entry in the list and on the details
 * page.
 */
@StringRes
private fun statusText(status: DisguiseEntryStatus): Int = when (status) {
    DisguiseEntryStatus.Created -> R.string.app_disguise_status_created
    DisguiseEntryStatus.NeedRecreate -> R.string.app_disguise_status_need_recreate
    DisguiseEntryStatus.NotCreated -> R.string.app_disguise_status_not_created
    DisguiseEntryStatus.TargetDisabled -> R.string.app_disguise_status_target_disabled
    DisguiseEntryStatus.TargetUninstalled -> R.string.app_disguise_status_target_uninstalled
    DisguiseEntryStatus.ConfigInvalid -> R.string.app_disguise_status_config_invalid
}

/** The shortcut action a status offers; none while the target app cannot be opened. */
@StringRes
private fun shortcutActionText(status: DisguiseEntryStatus): Int? = when (status) {
    // A `Created` shortcut is offered as "update", `NeedRecreate` as "recreate" and `NotCreated`
    // as "create". The three target or config problem states return null, so no shortcut button is
    // drawn for them.
    DisguiseEntryStatus.Created -> R.string.app_disguise_update_shortcut
    DisguiseEntryStatus.NeedRecreate -> R.string.app_disguise_recreate_shortcut
    DisguiseEntryStatus.NotCreated -> R.string.app_disguise_create_shortcut
    DisguiseEntryStatus.TargetDisabled,
    DisguiseEntryStatus.TargetUninstalled,
    DisguiseEntryStatus.ConfigInvalid -> null
}

@Composable
private fun SortMenu(viewModel: AppDisguiseViewModel) {
    // Menu visibility is local UI state and is not kept in the view model. It resets to closed
    // when `SortMenu` leaves composition.
    var expanded by remember { mutableStateOf(false) }
    TextButton(onClick = { expanded = true }, content = sortIconAndLabel)
    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
        // The three sort modes are always listed in this fixed order. Choosing one closes the menu
        // first and then tells the view model.
        listOf(
            AppDisguiseSortMode.Created to R.string.app_disguise_sort_created,
            AppDisguiseSortMode.Updated to R.string.app_disguise_sort_updated,
            AppDisguiseSortMode.Name to R.string.app_disguise_sort_name,
        ).forEach { (mode, label) ->
            DropdownMenuItem(
                text = { Text(stringResource(label)) },
                onClick = {
                    expanded = false
                    viewModel.updateSortMode(mode)
                },
            )
        }
    }
}

@Composable
private fun ColumnScope.EntryList(state: AppDisguiseUiState, viewModel: AppDisguiseViewModel) {
    HiddenAppSearchField(
        query = state.query,
        onQueryChange = remember(viewModel) { UpdateQueryAction(viewModel) },
        placeholder = stringResource(R.string.app_disguise_search),
    )
    // `filteredEntries` is the list after the search query; `state.entries` is every saved entry.
    val entries = state.filteredEntries
    // The order of checks matters. Loading wins, then "no disguises at all" shows the empty state,
    // and only then does an empty filtered list show the no-match text. For example, with 3 saved
    // entries and a query matching none, the third branch runs, not the empty state.
    when {
        state.isLoading -> VaultLoadingIndicator()
        state.entries.isEmpty() -> VaultEmptyState(
            title = stringResource(R.string.app_disguise_empty_title),
            description = stringResource(R.string.app_disguise_empty_description),
            icon = VaultIcons.disguise,
        )
        entries.isEmpty() -> Text(stringResource(R.string.app_disguise_no_entries), color = AppColors.textTertiary, style = AppTextStyles.body)
        else -> {
            val itemContent = DisguiseEntryItemContent(entries, viewModel)
            // `weight(1f)` lets the list take the height left under the search field inside the
            // parent column.
            LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
                // Items are keyed by entry id, so a row keeps its identity when the sort mode or
                // the query reorders the list.
                items(
                    count = entries.size,
                    key = DisguiseListItemKey({ it.entry.id }, entries),
                    contentType = DisguiseListItemContentType(DisguiseListNoContentType, entries),
                ) { index -> itemContent(this, index) }
            }
        }
    }
}

/** One saved disguise: tapping it opens its details. */
@Composable
internal fun DisguiseEntryRow(entry: SyncedDisguiseEntry, viewModel: AppDisguiseViewModel) {
    // Reads the view model state directly to learn whether a shortcut request for this row is in
    // progress. Only the row whose id matches `shortcutRequestEntryId` counts as requesting.
    val requesting = viewModel.uiState.collectAsState().value.shortcutRequestEntryId == entry.entry.id
    // A tap anywhere on the card opens details. The buttons below handle their own taps, which do
    // not also open details.
    VaultCard(modifier = Modifier.fillMaxWidth().clickable { viewModel.openDetails(entry.entry) }) {
        EntrySummary(entry)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // While this row's request is pending, the button is disabled and relabelled. Statuses
            // with no action show no button at all.
            shortcutActionText(entry.status)?.let { action ->
                TextButton(onClick = { viewModel.requestShortcut(entry) }, enabled = !requesting) {
                    Text(stringResource(if (requesting) R.string.app_disguise_requesting else action))
                }
            }
            // Pushes edit and delete to the end of the row, with or without a shortcut button
            // before them.
            Spacer(Modifier.weight(1f))
            TextButton(onClick = { viewModel.startEdit(entry.entry) }, content = editLabel)
            TextButton(onClick = { viewModel.requestDelete(entry.entry) }, content = deleteLabel)
        }
    }
}

/**
 * Shared by list rows and the details card: the icon, the custom name, the target app name and the
 * status caption.
 */
@Composable
private fun EntrySummary(entry: SyncedDisguiseEntry) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        DisguiseIcon(entry.entry.iconId, Modifier.size(44.dp))
        Spacer(Modifier.width(AppSpacing.md))
        Column {
            Text(entry.entry.customName, color = AppColors.textPrimary, style = AppTextStyles.cardTitle)
            Text(stringResource(R.string.app_disguise_target_app, entry.entry.appName), color = AppColors.textSecondary, style = AppTextStyles.bodySecondary)
            Text(stringResource(statusText(entry.status)), color = AppColors.textTertiary, style = AppTextStyles.caption)
        }
    }
}

@Composable
private fun ColumnScope.AppPicker(state: AppDisguiseUiState, viewModel: AppDisguiseViewModel, iconProvider: AppIconProvider) {
    HiddenAppSearchField(
        query = state.appQuery,
        onQueryChange = remember(viewModel) { UpdateAppQueryAction(viewModel) },
        placeholder = stringResource(R.string.app_disguise_search),
    )
    // `visibleApps` is the scanned app list after `appQuery`.
    val apps = state.visibleApps
    val appItem = AppListItem(viewModel, iconProvider, apps)
    // A scan in progress shows a spinner. Only a `ScanFailed` error swaps the list for a retry
    // button; other errors leave the list visible under the error caption.
    when {
        state.isScanning -> VaultLoadingIndicator()
        state.error == AppDisguiseError.ScanFailed -> TextButton(onClick = remember(viewModel) { RetryScanAction(viewModel) }) {
            Text(stringResource(R.string.retry))
        }
        else -> LazyColumn(modifier = Modifier.weight(1f)) {
            // Keyed by package name, so each app stays a stable item while the query narrows the
            // list.
            items(
                count = apps.size,
                key = SelectAppItemKey({ it.packageName }, apps),
                contentType = AppListContentType(SelectAppNoContentType, apps),
                itemContent = appItem,
            )
        }
    }
}

@Composable
private fun ColumnScope.CustomizePage(state: AppDisguiseUiState, viewModel: AppDisguiseViewModel) {
    // Every `DisguiseIconId` value is offered, in declaration order.
    val icons = DisguiseIconId.entries
    val iconItem = SelectIconItem(icons, state, viewModel)
    // `Adaptive(88.dp)` fits as many columns as the width allows at 88dp or more each, with the
    // spacing counted in. A wider screen gets more columns, and each icon spans one cell.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(88.dp),
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
    ) {
        items(
            count = icons.size,
            key = IconGridKey({ it.name }, icons),
            span = IconGridSpan({ _, _ -> GridItemSpan(1) }, icons),
            contentType = IconGridContentType(iconGridNoContentType(), icons),
        ) { index -> iconItem(this, index) }
    }
    OutlinedTextField(
        value = state.customName,
        onValueChange = remember(viewModel) { CustomNameUpdater(viewModel) },
        modifier = Modifier.fillMaxWidth(),
        label = customNameLabel,
        singleLine = true,
    )
    // Disabled while the name is blank, so a name of only spaces such as "   " cannot move on to
    // the preview.
    VaultPrimaryButton(
        text = stringResource(R.string.next),
        onClick = remember(viewModel) { continueToPreviewAction(viewModel) },
        enabled = state.customName.isNotBlank(),
    )
}

/** The entry as the home screen will show it: its icon with the custom name below. */
@Composable
private fun HomeScreenPreview(iconId: DisguiseIconId, name: String) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        DisguiseIcon(iconId, Modifier.size(64.dp))
        Text(name, color = AppColors.textPrimary, style = AppTextStyles.body)
    }
}

@Composable
private fun PreviewPage(state: AppDisguiseUiState, viewModel: AppDisguiseViewModel) {
    Text(stringResource(R.string.app_disguise_preview_description), color = AppColors.textSecondary, style = AppTextStyles.body)
    VaultCard(modifier = Modifier.fillMaxWidth()) {
        // The name is trimmed for display, so " Notes " previews as "Notes".
        HomeScreenPreview(state.selectedIcon, state.customName.trim())
    }
    state.selectedApp?.let { app ->
        Text(stringResource(R.string.app_disguise_target_app, app.appName), color = AppColors.textSecondary, style = AppTextStyles.bodySecondary)
    }
    // The label depends on `editingId`: null means a new entry ("save"), anything else means an
    // edit ("update"). The button is disabled while `saving` is true, so a second tap cannot start
    // another save.
    VaultPrimaryButton(
        text = stringResource(if (state.editingId == null) R.string.app_disguise_save else R.string.app_disguise_update),
        onClick = remember(viewModel) { SaveAction(viewModel) },
        enabled = !state.saving,
    )
}

@Composable
private fun SavedPage(state: AppDisguiseUiState, viewModel: AppDisguiseViewModel) {
    // Nothing is drawn until a saved entry exists in state.
    val saved = state.savedEntry ?: return
    Text(stringResource(R.string.app_disguise_saved_description), color = AppColors.textSecondary, style = AppTextStyles.body)
    VaultCard(modifier = Modifier.fillMaxWidth()) {
        HomeScreenPreview(saved.iconId, saved.customName)
    }
    // Disabled while any shortcut request is pending, not only one for this entry.
    TextButton(onClick = viewModel::retrySavedShortcut, enabled = state.shortcutRequestEntryId == null) {
        Text(stringResource(R.string.app_disguise_add_again))
    }
    VaultPrimaryButton(text = stringResource(R.string.app_disguise_finish), onClick = remember(viewModel) { FinishSavedAction(viewModel) })
}

@Composable
private fun DetailsPage(state: AppDisguiseUiState, viewModel: AppDisguiseViewModel) {
    // Both the selected entry and its synced status must exist. If the entry has left
    // `syncedEntries`, for example after a delete, the page draws nothing.
    val details = state.selectedDetails ?: return
    val synced = state.syncedEntries.find { it.entry.id == details.id } ?: return
    // Remembered once for this page's composition, using the device's default locale at that time.
    val format = remember { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT) }
    VaultCard(modifier = Modifier.fillMaxWidth()) {
        EntrySummary(synced)
        // `createdAt` and `updatedAt` are passed to `Date(Long)`, which reads them as milliseconds
        // since the epoch.
        Text(stringResource(R.string.app_disguise_created_at, format.format(Date(details.createdAt))), color = AppColors.textTertiary, style = AppTextStyles.caption)
        Text(stringResource(R.string.app_disguise_updated_at, format.format(Date(details.updatedAt))), color = AppColors.textTertiary, style = AppTextStyles.caption)
    }
    shortcutActionText(synced.status)?.let { action ->
        VaultPrimaryButton(text = stringResource(action), onClick = { viewModel.requestShortcut(synced) })
    }
    Row {
        TextButton(onClick = { viewModel.startEdit(details) }, content = editLabel)
        TextButton(onClick = { viewModel.requestDelete(details) }, content = detailsDeleteLabel)
    }
}

@Composable
private fun AppDisguiseDialogs(state: AppDisguiseUiState, viewModel: AppDisguiseViewModel) {
    // The delete and duplicate dialogs are checked separately, so both could be open at once if
    // both pending values are set.
    if (state.pendingDeleteEntry != null) {
        AlertDialog(
            onDismissRequest = viewModel::cancelDelete,
            confirmButton = { TextButton(onClick = remember(viewModel) { ConfirmDeleteAction(viewModel) }, content = confirmDeleteButtonText) },
            dismissButton = { TextButton(onClick = remember(viewModel) { CancelDeleteAction(viewModel) }, content = cancelDeleteButtonText) },
            title = deleteTitle,
            text = { Text(stringResource(R.string.app_disguise_delete_message)) },
        )
    }
    if (state.pendingDuplicateApp != null) {
        AlertDialog(
            onDismissRequest = viewModel::cancelDuplicateRequest,
            confirmButton = {
                TextButton(onClick = remember(viewModel) { ConfirmDuplicateRequestAction(viewModel) }, content = continueAddButtonText)
            },
            dismissButton = {
                TextButton(onClick = remember(viewModel) { CancelDuplicateRequestAction(viewModel) }, content = cancelDuplicateButtonText)
            },
            title = duplicateTitle,
            text = duplicateMessage,
        )
    }
    // At most one notice shows, chosen by priority: the manual-delete guide, then the
    // unsupported-launcher message, then the request-submitted notice. Dismissing any of them
    // calls the same `dismissNotice`.
    val notice = when {
        state.isShortcutGuideVisible -> R.string.app_disguise_shortcut_delete_notice_title to R.string.app_disguise_manual_delete_shortcut
        state.shortcutSupportFailure -> R.string.app_disguise_launcher_unsupported_title to R.string.app_disguise_launcher_unsupported_message
        state.isShortcutRequesting -> R.string.app_disguise_request_submitted_title to R.string.app_disguise_request_submitted_message
        else -> null
    }
    notice?.let { (title, message) ->
        AlertDialog(
            onDismissRequest = viewModel::dismissNotice,
            confirmButton = { TextButton(onClick = viewModel::dismissNotice, content = gotItLabel) },
            title = { Text(stringResource(title)) },
            text = { Text(stringResource(message)) },
        )
    }
}
