/*
 * Builds the private media screen's state and runs its actions. Stored albums, counts and the open
 * album's media come from the repository and are combined with a screen-local TransientState into
 * one PrivateMediaUiState. Navigation, selection, preview and confirmation requests only rewrite
 * TransientState. Work that touches storage runs through launchReporting, which resets the
 * matching busy flag and then emits one PrivateMediaEffect. Delete and restore take two steps: a
 * request stores the ids, confirm reads and clears them before starting, and cancel drops them.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultMediaRepository
import com.quatetix.calculatorvault.feature.privatemedia.data.createAlbum
import com.quatetix.calculatorvault.feature.privatemedia.data.deletePrivateMedia
import com.quatetix.calculatorvault.feature.privatemedia.data.moveMediaToAlbum
import com.quatetix.calculatorvault.feature.privatemedia.domain.OriginalMediaRemovalCandidate
import com.quatetix.calculatorvault.feature.privatemedia.domain.OriginalMediaRemovalResult
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbumDeleteResult
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaMoveResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Needed because transformLatest is marked experimental in kotlinx.coroutines.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PrivateMediaViewModel(
    internal val repository: VaultMediaRepository,
) : ViewModel() {
    /** What the screen adds to the stored albums and media: where the user is, what is selected and running. */
    data class TransientState(
        val currentAlbumId: Long? = null,
        val isImporting: Boolean = false,
        val importProgressCurrent: Int = 0,
        val importProgressTotal: Int = 0,
        val isDeleting: Boolean = false,
        val isRestoring: Boolean = false,
        val selectedMediaIds: Set<Long> = emptySet(),
        val previewMediaId: Long? = null,
        val pendingDeleteMediaIds: List<Long> = emptyList(),
        val pendingRestoreMediaIds: List<Long> = emptyList(),
        val pendingOriginalRemovalMediaIds: List<Long> = emptyList(),
    )

    /**
     * Every write goes through update, which retries on conflict, so the import progress callback
     * and UI calls cannot overwrite each other's changes.
     */
    private val transient = MutableStateFlow(TransientState())

    // tryEmit only succeeds while a collector is present if the flow has room to buffer.
    internal val effects = MutableSharedFlow<PrivateMediaEffect>(extraBufferCapacity = 16)

    // The originals of the last import, offered for removal from the gallery.
    private var importedOriginals: List<OriginalMediaRemovalCandidate> = emptyList()

    /**
     * Emits again when any of the four sources emits, but only after each has emitted once; until
     * then the value stays the default loading state. The media source restarts only when
     * currentAlbumId changes, so selection or progress updates do not reload it, and
     * transformLatest cancels the previous album's collection. Eagerly keeps it running from
     * construction, which lets selectAll read uiState.value.
     */
    val uiState: StateFlow<PrivateMediaUiState> = combine(
        repository.observeAlbumSummaries(),
        transient.distinctUntilChangedBy { it.currentAlbumId }.transformLatest { emitSelectedAlbumMedia(this, it) },
        repository.observeCounts(),
        transient,
    ) { albums, media, counts, state -> buildPrivateMediaUiState(albums, media, counts, state) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, PrivateMediaUiState())

    /**
     * Selection and preview are dropped so ids picked in one folder do not carry into the next.
     */
    fun openAlbum(albumId: Long) = transient.update {
        it.copy(currentAlbumId = albumId, selectedMediaIds = emptySet(), previewMediaId = null)
    }

    fun backToFolders() = transient.update {
        it.copy(currentAlbumId = null, selectedMediaIds = emptySet(), previewMediaId = null)
    }

    /**
     * Adds or removes one id: with {4, 7}, toggling 7 leaves {4}, and emptying the set ends
     * selection mode.
     */
    fun toggleSelection(mediaId: Long) = transient.update {
        val selected = it.selectedMediaIds
        it.copy(selectedMediaIds = if (mediaId in selected) selected - mediaId else selected + mediaId)
    }

    /**
     * Selects what the last emitted state shows, so media arriving after that emission are not
     * included.
     */
    fun selectAll() = transient.update { state ->
        state.copy(selectedMediaIds = uiState.value.activeMedia.map { it.media.id }.toSet())
    }

    fun clearSelection() = transient.update { it.copy(selectedMediaIds = emptySet()) }

    /** Null closes the preview. */
    fun openPreview(mediaId: Long?) = transient.update { it.copy(previewMediaId = mediaId) }

    /** Imports into the open folder, or into the default folder from the folder grid. */
    fun requestImport() {
        effects.tryEmit(PrivateMediaEffect.OpenMediaPicker(transient.value.currentAlbumId))
    }

    fun importPickedMedia(albumId: Long?, uris: List<Uri>) {
        // An empty pick does nothing: no busy flag and no effect.
        if (uris.isEmpty()) return
        // Progress is set to 0 of uris.size before the coroutine starts, so the first frame
        // already shows the total.
        transient.update { it.copy(isImporting = true, importProgressCurrent = 0, importProgressTotal = uris.size) }
        launchReporting(PrivateMediaEffect.ImportFailed, { it.copy(isImporting = false) }) {
            val summary = repository.importMedia(albumId, uris) { current, total ->
                transient.update { it.copy(importProgressCurrent = current, importProgressTotal = total) }
            }
            // Only ids this import produced are checked, and the previous import's candidates are
            // replaced; their ids become the pending list that originalRemovalCandidates filters
            // by.
            importedOriginals = repository.originalRemovalCandidates(summary.importedMediaIds)
            transient.update { it.copy(pendingOriginalRemovalMediaIds = importedOriginals.map { c -> c.mediaId }) }
            PrivateMediaEffect.ImportCompleted(summary.successCount, summary.failureCount)
        }
    }

    /**
     * Returns an empty list once the request is consumed, since the stored candidates are filtered
     * by the pending ids.
     */
    fun originalRemovalCandidates(): List<OriginalMediaRemovalCandidate> {
        val pending = transient.value.pendingOriginalRemovalMediaIds
        return importedOriginals.filter { it.mediaId in pending }
    }

    fun consumeOriginalRemovalRequest() = transient.update { it.copy(pendingOriginalRemovalMediaIds = emptyList()) }

    fun keepOriginals() {
        consumeOriginalRemovalRequest()
        effects.tryEmit(PrivateMediaEffect.OriginalRemovalKept)
    }

    /**
     * Runs outside launchReporting, so no busy flag is reset and no failure effect is emitted
     * here.
     */
    fun handleOriginalRemovalResult(result: OriginalMediaRemovalResult) {
        viewModelScope.launch { applyOriginalRemovalResult(result) }
    }

    fun createAlbum(name: String) = launchReporting(PrivateMediaEffect.AlbumCreateFailed) {
        if (repository.createAlbum(name).isSuccess) PrivateMediaEffect.AlbumCreated else PrivateMediaEffect.AlbumCreateFailed
    }

    fun renameAlbum(albumId: Long, name: String) = launchReporting(PrivateMediaEffect.AlbumRenameFailed) {
        if (repository.renameAlbum(albumId, name)) PrivateMediaEffect.AlbumRenamed else PrivateMediaEffect.AlbumRenameFailed
    }

    /**
     * The when has no else branch, so a new VaultAlbumDeleteResult case must be mapped here before
     * this compiles.
     */
    fun deleteAlbum(albumId: Long) = launchReporting(PrivateMediaEffect.AlbumDeleteFailed) {
        when (val result = repository.deleteAlbum(albumId)) {
            VaultAlbumDeleteResult.Deleted -> PrivateMediaEffect.AlbumDeleted
            VaultAlbumDeleteResult.DefaultAlbum -> PrivateMediaEffect.DefaultAlbumCannotDelete
            is VaultAlbumDeleteResult.NotEmpty -> PrivateMediaEffect.AlbumNotEmpty(result.mediaCount)
            VaultAlbumDeleteResult.Failed -> PrivateMediaEffect.AlbumDeleteFailed
        }
    }

    fun moveSelectedMedia(targetAlbumId: Long) {
        // The ids are copied before launching, so changes to the selection while the move runs do
        // not change what is moved.
        val mediaIds = transient.value.selectedMediaIds.toList()
        launchReporting(PrivateMediaEffect.MediaMoveFailed) {
            when (val result = repository.moveMediaToAlbum(mediaIds, targetAlbumId)) {
                is VaultMediaMoveResult.Moved -> {
                    // The selection is cleared only on Moved; any other result keeps it.
                    clearSelection()
                    PrivateMediaEffect.MediaMoved(result.count)
                }
                else -> PrivateMediaEffect.MediaMoveFailed
            }
        }
    }

    fun requestDelete(mediaIds: List<Long>) = transient.update { it.copy(pendingDeleteMediaIds = mediaIds) }

    fun cancelDelete() = transient.update { it.copy(pendingDeleteMediaIds = emptyList()) }

    fun confirmDelete() {
        val mediaIds = transient.value.pendingDeleteMediaIds
        // Pending ids are cleared before the work starts, so a second confirm reads an empty list.
        transient.update { it.copy(pendingDeleteMediaIds = emptyList(), isDeleting = true) }
        launchReporting(PrivateMediaEffect.DeleteFailed, { it.copy(isDeleting = false) }) {
            val summary = repository.deletePrivateMedia(mediaIds)
            // Removes every requested id from the selection, whether or not it was deleted, and
            // keeps the rest: {1, 2, 3} minus [2, 3] leaves {1}.
            transient.update { it.copy(selectedMediaIds = it.selectedMediaIds - mediaIds.toSet()) }
            PrivateMediaEffect.DeleteCompleted(summary.deleted, summary.failed)
        }
    }

    fun requestRestore(mediaIds: List<Long>) = transient.update { it.copy(pendingRestoreMediaIds = mediaIds) }

    fun cancelRestore() = transient.update { it.copy(pendingRestoreMediaIds = emptyList()) }

    fun confirmRestore() {
        val mediaIds = transient.value.pendingRestoreMediaIds
        transient.update { it.copy(pendingRestoreMediaIds = emptyList(), isRestoring = true) }
        launchReporting(PrivateMediaEffect.RestoreFailed, { it.copy(isRestoring = false) }) {
            val summary = repository.restoreMediaToSystem(mediaIds)
            // Unlike delete, restore clears the whole selection.
            clearSelection()
            PrivateMediaEffect.RestoreCompleted(summary.successCount, summary.failureCount)
        }
    }

    // Runs [block] and emits its outcome, or [failure] when it throws; [finally] resets the busy flag.
    private fun launchReporting(
        failure: PrivateMediaEffect,
        finally: (TransientState) -> TransientState = { it },
        block: suspend () -> PrivateMediaEffect,
    ) {
        // The busy flag is reset in finally before the effect is emitted, so a collector sees the
        // flag already cleared; cancellation is rethrown, still resets the flag and emits nothing.
        viewModelScope.launch {
            val effect = try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                failure
            } finally {
                transient.update(finally)
            }
            effects.tryEmit(effect)
        }
    }

    class Factory(
        private val repository: VaultMediaRepository,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class fails here with IllegalArgumentException, which is what
            // makes the unchecked cast below hold.
            require(modelClass.isAssignableFrom(PrivateMediaViewModel::class.java))
            return PrivateMediaViewModel(repository) as T
        }
    }
}
