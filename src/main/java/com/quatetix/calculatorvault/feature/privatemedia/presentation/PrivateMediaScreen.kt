/*
 * Builds the whole private album screen from one PrivateMediaViewModel state: a two-column folder
 * grid at the root, a three-column media grid with a selection bar inside a folder, plus the
 * preview and every dialog. The delete, restore and original-removal dialogs and the preview open
 * from view model state, while the folder create, rename, delete and move dialogs use local flags.
 * Effects go to a PrivateMediaEffectCollector that also gets the picker launchers and
 * pendingPickerAlbumId, so a pick result is filed under the album recorded when the picker opened.
 * Removing originals takes two steps: build the system delete request, then call
 * finishOriginalRemoval from the launcher callback.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import android.app.Activity
import android.net.Uri
import android.widget.VideoView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.AlertDialog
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.core.security.session.VaultSessionManager
import com.quatetix.calculatorvault.feature.privatemedia.domain.OriginalMediaRemovalCandidate
import com.quatetix.calculatorvault.feature.privatemedia.domain.SystemMediaRemovalManager
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbumSummary
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaType
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaWithFile
import com.quatetix.calculatorvault.feature.privatemedia.presentation.ComposableSingletonsPrivateMediaScreen as Slots
import com.quatetix.calculatorvault.ui.component.VaultEmptyState
import com.quatetix.calculatorvault.ui.component.VaultIconButton
import com.quatetix.calculatorvault.ui.component.VaultLoadingIndicator
import com.quatetix.calculatorvault.ui.component.VaultTopAppBar
import com.quatetix.calculatorvault.ui.message.LocalAppMessageController
import kotlinx.coroutines.launch

/**
 * The private album: the folder grid, a folder's media grid with selection, the preview, and the dialogs that
 * confirm each change. Imports go through the system picker; originals are removed through the system's request.
 */
@Composable
fun PrivateMediaScreen(
    viewModel: PrivateMediaViewModel,
    sessionManager: VaultSessionManager,
    removalManager: SystemMediaRemovalManager,
    onImportClick: () -> Unit,
    onCreateFolderClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onAddChoiceMeasured: (Rect) -> Unit,
) {
    // collectAsState recomposes on each new state, and everything below reads this one value, so
    // grids, dialogs and the busy caption agree with each other.
    val state by viewModel.uiState.collectAsState()
    // Tied to this composition and cancelled when the screen leaves it; used to finish original
    // removal from the launcher callback and from the no-request path.
    val scope = rememberCoroutineScope()
    // launchPickerForAlbum writes this before a picker opens and onPicked reads it when the result
    // arrives; null is passed on as is.
    val pendingPickerAlbumId = remember { mutableStateOf<Long?>(null) }
    // Keeps the candidates the system request was built from, because the result arrives in a
    // later callback after the dialog's click handler has returned; starts empty.
    val pendingOriginalRemovalCandidates = remember { mutableStateOf(emptyList<OriginalMediaRemovalCandidate>()) }
    // Shared by both pickers; a cancelled pick gives an empty list from either contract, which
    // still reaches importPickedMedia.
    val onPicked: (List<Uri>) -> Unit = { uris -> viewModel.importPickedMedia(pendingPickerAlbumId.value, uris) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(), onPicked)
    // Used only when launching the photo picker throws ActivityNotFoundException.
    val legacyPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments(), onPicked)
    // Any result code, a cancel included, goes to finishOriginalRemoval together with the stored
    // candidates.
    val removalLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        scope.launch { finishOriginalRemoval(removalManager, result, viewModel, pendingOriginalRemovalCandidates) }
    }
    // Strings are resolved here because the collector runs outside composition, where
    // stringResource can't be called. The collector is rebuilt on each recomposition, but the
    // effect below keeps the instance it captured when it started.
    val collector = PrivateMediaEffectCollector(
        messageController = LocalAppMessageController.current,
        importFailed = stringResource(R.string.private_media_import_failed),
        importSuccess = stringResource(R.string.private_media_import_success),
        importPartial = stringResource(R.string.private_media_import_partial),
        deleteFailed = stringResource(R.string.private_media_delete_failed),
        restoreSuccess = stringResource(R.string.private_media_restore_success),
        restorePartial = stringResource(R.string.private_media_restore_partial),
        restoreFailed = stringResource(R.string.private_media_restore_failed),
        deleteSuccess = stringResource(R.string.private_media_delete_success),
        deletePartial = stringResource(R.string.private_media_delete_partial),
        originalKept = stringResource(R.string.private_media_original_kept),
        originalFailed = stringResource(R.string.private_media_original_remove_failed),
        albumCreated = stringResource(R.string.private_media_folder_created),
        albumCreateFailed = stringResource(R.string.private_media_folder_create_failed),
        albumRenamed = stringResource(R.string.private_media_folder_renamed),
        albumRenameFailed = stringResource(R.string.private_media_folder_rename_failed),
        albumDeleted = stringResource(R.string.private_media_folder_deleted),
        albumDeleteFailed = stringResource(R.string.private_media_folder_delete_failed),
        defaultAlbumCannotDelete = stringResource(R.string.private_media_default_folder_cannot_delete),
        albumNotEmpty = stringResource(R.string.private_media_folder_not_empty),
        mediaMoved = stringResource(R.string.private_media_move_success),
        mediaMoveFailed = stringResource(R.string.private_media_move_failed),
        originalRemoved = stringResource(R.string.private_media_original_removed),
        originalPartial = stringResource(R.string.private_media_original_remove_partial),
        originalUnsupported = stringResource(R.string.private_media_original_remove_unsupported),
        sessionManager = sessionManager,
        picker = picker,
        legacyPicker = legacyPicker,
        pendingPickerAlbumId = pendingPickerAlbumId,
    )
    // Collection restarts only when the view model instance changes.
    LaunchedEffect(viewModel) { viewModel.effects.collect(collector) }

    // Local dialog flags: rename and folder delete hold the summary they act on and are null while
    // closed.
    var creatingFolder by remember { mutableStateOf(false) }
    var renaming by remember { mutableStateOf<VaultAlbumSummary?>(null) }
    var deletingFolder by remember { mutableStateOf<VaultAlbumSummary?>(null) }
    var moving by remember { mutableStateOf(false) }
    // Null when the current id matches no album, as at the root; the rename action then sets
    // renaming to null and no dialog opens.
    val currentAlbum = state.albums.firstOrNull { it.album.id == state.currentAlbumId }
    // The host callback runs first, then the view model request; restore does the same with the
    // ids it is given.
    val startImport = { onImportClick(); viewModel.requestImport() }
    val restore = { ids: List<Long> -> onRestoreClick(); viewModel.requestRestore(ids) }

    // Enabled only inside a folder: in selection mode the first back clears the selection, and a
    // second back returns to the folder grid.
    BackHandler(enabled = !state.isRootScreen) {
        if (state.isSelectionMode) viewModel.clearSelection() else viewModel.backToFolders()
    }
    Column(Modifier.fillMaxSize().background(AppColors.backgroundPrimary)) {
        if (state.isRootScreen) {
            // The action row reports its bounds in root coordinates on every layout pass, so the
            // host gets the current position of the import and add buttons.
            VaultTopAppBar(title = stringResource(R.string.tab_private_media), actions = {
                Row(Modifier.onGloballyPositioned { onAddChoiceMeasured(it.boundsInRoot()) }) {
                    TextButton(onClick = startImport, content = Slots.importLabel)
                    // The host callback runs before the local create dialog opens.
                    VaultIconButton(VaultIcons.add, stringResource(R.string.private_media_create_folder), {
                        onCreateFolderClick()
                        creatingFolder = true
                    })
                }
            })
            // Whole-vault counts go in as format arguments in the order total, images, videos.
            Caption(stringResource(R.string.private_media_all_count, state.totalMediaCount, state.imageCount, state.videoCount))
            // Typed as List<Any?> for the item helpers; each entry is a VaultAlbumSummary, which
            // the key lambda casts back to use the album id as a stable key.
            val items: List<Any?> = state.albums
            val content = AlbumHomeItemContent(
                items = items,
                onOpenAlbum = viewModel::openAlbum,
                onRenameAlbum = { renaming = it },
                // The default folder is refused by the repository without asking first.
                onDeleteAlbum = { if (it.album.isDefault) viewModel.deleteAlbum(it.album.id) else deletingFolder = it },
            )
            // Two fixed columns, with every item spanning one cell.
            MediaGrid(2) {
                items(
                    count = items.size,
                    key = AlbumHomeKeyAt({ (it as VaultAlbumSummary).album.id }, items),
                    span = AlbumHomeSpanAt({ _, _ -> GridItemSpan(1) }, items),
                    contentType = AlbumHomeContentTypeAt(AlbumHomeNoContentType, items),
                ) { index -> content(this, index) }
            }
        } else {
            // In selection mode the bar shows the selected count and offers clear and select-all
            // in place of back, rename and import.
            if (state.isSelectionMode) {
                VaultTopAppBar(
                    title = stringResource(R.string.private_media_selected_count, state.selectedMediaIds.size),
                    navigationIcon = { IconButton(onClick = viewModel::clearSelection, content = Slots.clearSelectionIcon) },
                    actions = { TextButton(onClick = viewModel::selectAll, content = Slots.selectAllLabel) },
                )
            } else {
                VaultTopAppBar(
                    title = state.currentAlbumName.orEmpty(),
                    navigationIcon = { IconButton(onClick = viewModel::backToFolders, content = Slots.backToFoldersIcon) },
                    actions = {
                        TextButton(onClick = { renaming = currentAlbum }, content = Slots.renameFolderLabel)
                        TextButton(onClick = startImport, content = Slots.importLabel)
                    },
                )
            }
            // Counts only the media of the open folder.
            Caption(stringResource(R.string.private_media_folder_detail_count, state.activeMedia.size))
            // The empty state sits above the grid, which is still composed with zero items.
            if (state.activeMedia.isEmpty()) {
                VaultEmptyState(
                    title = stringResource(R.string.private_media_empty_title),
                    description = stringResource(R.string.private_media_empty_description),
                    icon = VaultIcons.photos,
                )
            }
            // Same cast rule as the folder grid: each entry is a VaultMediaWithFile, keyed by
            // media id.
            val items: List<Any?> = state.activeMedia
            // Both the toggle and long-press callbacks are viewModel::toggleSelection; tap can
            // also reach openPreview.
            val content = AlbumDetailItemContent(
                items = items,
                state = state,
                onToggleSelection = viewModel::toggleSelection,
                onOpenPreview = viewModel::openPreview,
                onLongPressItem = viewModel::toggleSelection,
            )
            // Three fixed columns, with every item spanning one cell.
            MediaGrid(3) {
                items(
                    count = items.size,
                    key = AlbumDetailKeyAt({ (it as VaultMediaWithFile).media.id }, items),
                    span = AlbumDetailSpanAt({ _, _ -> GridItemSpan(1) }, items),
                    contentType = AlbumDetailContentTypeAt(AlbumDetailNoContentType, items),
                ) { index -> content(this, index) }
            }
            // The bottom actions appear only in selection mode, below the grid, whose weight
            // leaves room for them.
            if (state.isSelectionMode) {
                // The selection as read at this composition; restore and delete pass this list,
                // while the move dialog calls moveSelectedMedia, which takes no ids.
                val selected = state.selectedMediaIds.toList()
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    TextButton(onClick = { moving = true }, content = Slots.moveToFolderLabel)
                    TextButton(onClick = { restore(selected) }, content = Slots.restoreSelectedLabel)
                    TextButton(onClick = { viewModel.requestDelete(selected) }, content = Slots.deleteSelectedLabel)
                }
            }
        }
        // The first match wins: while importing, only import progress shows even if a mutation or
        // restore runs too, e.g. current 3 and total 10 go into the importing text.
        val busy = when {
            state.isImporting -> stringResource(R.string.private_media_importing_progress, state.importProgressCurrent, state.importProgressTotal)
            state.isMutating -> stringResource(R.string.private_media_deleting)
            state.isRestoring -> stringResource(R.string.private_media_restoring)
            else -> null
        }
        // The spinner and its caption sit under everything else in the column.
        if (busy != null) {
            VaultLoadingIndicator()
            Caption(busy)
        }
    }

    // The preview shows only when previewMediaId is in the open folder's list; an id not found
    // gives -1, and no preview is drawn.
    val previewIndex = state.activeMedia.indexOfFirst { it.media.id == state.previewMediaId }
    if (previewIndex >= 0) {
        // Restore from the preview uses the same host callback and confirm dialog as the selection
        // bar; delete wraps the one id in a list.
        MediaPreview(state.activeMedia, previewIndex, viewModel::openPreview, restore, { viewModel.requestDelete(listOf(it)) })
    }

    // Create starts from an empty name; confirm calls createAlbum and closes in one step, without
    // waiting for the result.
    if (creatingFolder) {
        FolderNameDialog(stringResource(R.string.private_media_create_folder), "", Slots.createFolderConfirmLabel, Slots.createFolderCancelLabel,
            onConfirm = { viewModel.createAlbum(it); creatingFolder = false }, onDismiss = { creatingFolder = false })
    }
    // Opens pre-filled with the folder's current name; the id comes from the summary captured when
    // the dialog opened.
    renaming?.let { summary ->
        FolderNameDialog(stringResource(R.string.private_media_rename_folder), summary.album.name, Slots.renameConfirmLabel, Slots.renameOrMoveCancelLabel,
            onConfirm = { viewModel.renameAlbum(summary.album.id, it); renaming = null }, onDismiss = { renaming = null })
    }
    // Only non-default folders reach this dialog; confirm and dismiss both clear deletingFolder.
    deletingFolder?.let { summary ->
        ConfirmDialog(
            title = { Text(stringResource(R.string.private_media_delete_folder_title)) },
            text = stringResource(R.string.private_media_delete_folder_message, summary.album.name),
            confirm = Slots.deleteFolderConfirmLabel, dismiss = Slots.deleteFolderCancelLabel,
            onConfirm = { viewModel.deleteAlbum(summary.album.id); deletingFolder = null }, onDismiss = { deletingFolder = null },
        )
    }
    // Lists every folder except the open one, each with its name and count. There is no confirm
    // button: picking a folder moves the selection and closes the dialog.
    if (moving) {
        AlertDialog(
            onDismissRequest = { moving = false },
            title = { Text(stringResource(R.string.private_media_select_move_folder)) },
            text = {
                Column {
                    state.albums.filter { it.album.id != state.currentAlbumId }.forEach { target ->
                        TextButton(onClick = { viewModel.moveSelectedMedia(target.album.id); moving = false }) {
                            Text(stringResource(R.string.private_media_folder_picker_item, target.album.name, target.mediaCount))
                        }
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { moving = false }, content = Slots.renameOrMoveCancelLabel) },
        )
    }
    // Driven by view model state: the dialog stays while pendingDeleteMediaIds is non-empty. One
    // id picks the single title and message; four ids pick the batch ones, with 4 as the argument.
    val deleteCount = state.pendingDeleteMediaIds.size
    if (deleteCount > 0) {
        ConfirmDialog(
            title = { Text(stringResource(if (deleteCount == 1) R.string.private_media_delete_single_title else R.string.private_media_delete_batch_title)) },
            text = if (deleteCount == 1) stringResource(R.string.private_media_delete_single_message)
            else stringResource(R.string.private_media_delete_batch_message, deleteCount),
            confirm = Slots.deleteMediaConfirmLabel, dismiss = Slots.deleteMediaCancelLabel,
            onConfirm = viewModel::confirmDelete, onDismiss = viewModel::cancelDelete,
        )
    }
    // Same pattern as delete: open while pendingRestoreMediaIds is non-empty, with singular or
    // batch text.
    val restoreCount = state.pendingRestoreMediaIds.size
    if (restoreCount > 0) {
        ConfirmDialog(
            title = Slots.restoreTitle,
            text = if (restoreCount == 1) stringResource(R.string.private_media_restore_message_single)
            else stringResource(R.string.private_media_restore_message_batch, restoreCount),
            confirm = Slots.restoreConfirmLabel, dismiss = Slots.restoreCancelLabel,
            onConfirm = viewModel::confirmRestore, onDismiss = viewModel::cancelRestore,
        )
    }
    // Held back while an import runs, so the prompt appears once importing ends if ids are still
    // pending.
    if (state.pendingOriginalRemovalMediaIds.isNotEmpty() && !state.isImporting) {
        // Dismissing the dialog counts as keeping the originals.
        AlertDialog(
            onDismissRequest = viewModel::keepOriginals,
            title = Slots.removeOriginalsTitle,
            text = Slots.removeOriginalsMessage,
            confirmButton = {
                TextButton(onClick = {
                    val candidates = viewModel.originalRemovalCandidates()
                    pendingOriginalRemovalCandidates.value = candidates
                    runCatching { removalManager.createDeleteRequest(candidates) }.onSuccess { request ->
                        if (request == null) {
                            // Nothing the system can delete: every original is reported as unsupported.
                            scope.launch {
                                // No system dialog is shown on this path, so removal finishes at
                                // once with RESULT_OK and no data.
                                finishOriginalRemoval(removalManager, ActivityResult(Activity.RESULT_OK, null), viewModel, pendingOriginalRemovalCandidates)
                            }
                        } else {
                            // As for the pickers, the session is kept unlocked before the system
                            // confirmation comes to the front.
                            sessionManager.keepUnlockedForExternalActivity()
                            // The user's answer arrives in removalLauncher's callback, which
                            // finishes with the candidates stored above.
                            removalLauncher.launch(IntentSenderRequest.Builder(request).build())
                        }
                    }.onFailure {
                        // Any exception while building the request drops the pending request and
                        // reports OriginalRemovalFailed straight through the view model's effect
                        // stream.
                        viewModel.consumeOriginalRemovalRequest()
                        viewModel.effects.tryEmit(PrivateMediaEffect.OriginalRemovalFailed)
                    }
                }, content = Slots.removeOriginalsLabel)
            },
            dismissButton = { TextButton(onClick = viewModel::keepOriginals, content = Slots.keepOriginalsLabel) },
        )
    }
}

/**
 * A secondary-text line with the screen's padding, used for counts and busy progress.
 */
@Composable
private fun Caption(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = AppSpacing.md, vertical = AppSpacing.xs),
        style = AppTextStyles.bodySecondary,
        color = AppColors.textSecondary,
    )
}

/**
 * weight(1f) gives the grid only the height left after the bars, captions and bottom actions, so
 * those stay on screen however many items there are.
 */
@Composable
private fun ColumnScope.MediaGrid(columns: Int, content: LazyGridScope.() -> Unit) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.weight(1f),
        contentPadding = PaddingValues(AppSpacing.md),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
        content = content,
    )
}

/**
 * Full preview of media[index]; the caller passes only a valid index. onOpen(null) closes the
 * preview and onOpen(id) switches to another item.
 */
@Composable
private fun MediaPreview(
    media: List<VaultMediaWithFile>,
    index: Int,
    onOpen: (Long?) -> Unit,
    onRestore: (List<Long>) -> Unit,
    onDelete: (Long) -> Unit,
) {
    val item = media[index]
    // Composed after the screen's BackHandler, so back closes the preview before it can leave
    // selection or the folder.
    BackHandler { onOpen(null) }
    Column(Modifier.fillMaxSize().background(AppColors.backgroundPrimary)) {
        // Shows a one-based position, e.g. index 0 in a list of 5 gives 1 and 5.
        VaultTopAppBar(
            title = stringResource(R.string.private_media_preview_index, index + 1, media.size),
            navigationIcon = { IconButton(onClick = { onOpen(null) }, content = Slots.previewBackIcon) },
            actions = {
                TextButton(onClick = { onRestore(listOf(item.media.id)) }, content = Slots.restoreToGalleryLabel)
                TextButton(onClick = { onDelete(item.media.id) }, content = Slots.previewDeleteLabel)
            },
        )
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Videos play in a platform VideoView; everything else goes to the image preview.
            if (item.media.mediaType == VaultMediaType.VIDEO) VideoPreview(item) else ImagePreview(item)
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // The enabled checks keep index - 1 and index + 1 inside the list: previous is
            // disabled on the first item and next on the last.
            TextButton(onClick = { onOpen(media[index - 1].media.id) }, enabled = index > 0, content = Slots.previousLabel)
            TextButton(onClick = { onOpen(media[index + 1].media.id) }, enabled = index < media.lastIndex, content = Slots.nextLabel)
        }
    }
}

@Composable
private fun ImagePreview(item: VaultMediaWithFile) {
    // Decodes during composition, once per file; a null result shows the unavailable text instead.
    val bitmap = remember(item.file) { decodePrivateImagePreview(item) }
    if (bitmap == null) {
        Text(stringResource(R.string.private_media_image_unavailable), color = AppColors.textSecondary)
    } else {
        Image(bitmap.asImageBitmap(), stringResource(R.string.private_media_preview_image), Modifier.fillMaxSize())
    }
}

@Composable
private fun VideoPreview(item: VaultMediaWithFile) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Holds the created view so the lifecycle observer can reach it.
    val videoView = remember { mutableStateOf<VideoView?>(null) }
    // factory creates the view once and records it; update sets the file path and starts playback
    // when the player is prepared.
    AndroidView(
        factory = { context -> VideoView(context).also { videoView.value = it } },
        modifier = Modifier.fillMaxSize(),
        update = { view ->
            view.setVideoPath(item.file.path)
            view.setOnPreparedListener { view.start() }
        },
    )
    // Playback pauses with the screen and stops when the preview leaves.
    DisposableEffect(lifecycleOwner, item.file) {
        // Only ON_PAUSE is handled; playback isn't restarted on resume here.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) videoView.value?.pause()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The same owner, observer and view go to VideoPreviewDisposable as the effect's cleanup;
        // the effect runs again when the owner or the file changes.
        VideoPreviewDisposable(lifecycleOwner, observer, videoView)
    }
}

@Composable
private fun FolderNameDialog(
    title: String,
    initialName: String,
    confirm: @Composable RowScope.() -> Unit,
    dismiss: @Composable RowScope.() -> Unit,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // remember has no key, so initialName is used only when the dialog enters composition; each
    // open starts fresh because closing removes the dialog.
    var name by remember { mutableStateOf(initialName) }
    // Confirm stays disabled for blank or whitespace-only names; the name is passed on untrimmed.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { OutlinedTextField(value = name, onValueChange = { name = it }, label = Slots.folderNameFieldLabel, singleLine = true) },
        confirmButton = { TextButton(onClick = { onConfirm(name) }, enabled = name.isNotBlank(), content = confirm) },
        dismissButton = { TextButton(onClick = onDismiss, content = dismiss) },
    )
}

@Composable
private fun ConfirmDialog(
    title: @Composable () -> Unit,
    text: String,
    confirm: @Composable RowScope.() -> Unit,
    dismiss: @Composable RowScope.() -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Tapping outside or pressing back calls onDismiss, the same as the dismiss button.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title,
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onConfirm, content = confirm) },
        dismissButton = { TextButton(onClick = onDismiss, content = dismiss) },
    )
}
