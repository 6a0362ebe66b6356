/*
 * Merges album summaries, the active media list, counts and transient view-model state into one UI
 * state snapshot. Selection and preview ids are checked against the ids in activeMedia, so ids
 * missing from the current list do not reach the UI. Pending delete, restore and original-removal
 * ids pass through unfiltered.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import com.quatetix.calculatorvault.feature.privatemedia.data.VaultMediaRepository
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbumSummary
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaWithFile

internal fun buildPrivateMediaUiState(
    albums: List<VaultAlbumSummary>,
    activeMedia: List<VaultMediaWithFile>,
    counts: VaultMediaRepository.VaultMediaCounts,
    state: PrivateMediaViewModel.TransientState,
): PrivateMediaUiState {
    // This one set of visible ids drives both the selection filter and the preview check.
    val visibleMediaIds = activeMedia.map { item -> item.media.id }.toSet()
    // When currentAlbumId is null, nothing matches. An id missing from albums gives a null name
    // while isRootScreen stays false.
    val currentAlbum = albums.firstOrNull { summary ->
        state.currentAlbumId != null && summary.album.id == state.currentAlbumId
    }?.album
    return PrivateMediaUiState(
        isLoading = false,
        isImporting = state.isImporting,
        importProgressCurrent = state.importProgressCurrent,
        importProgressTotal = state.importProgressTotal,
        isMutating = state.isDeleting,
        isRestoring = state.isRestoring,
        isRootScreen = state.currentAlbumId == null,
        currentAlbumId = state.currentAlbumId,
        currentAlbumName = currentAlbum?.name,
        albums = albums,
        activeMedia = activeMedia,
        totalMediaCount = counts.total,
        imageCount = counts.photoCount,
        videoCount = counts.videoCount,
        selectedMediaIds = state.selectedMediaIds.intersect(visibleMediaIds),
        previewMediaId = state.previewMediaId?.takeIf { id -> id in visibleMediaIds },
        pendingDeleteMediaIds = state.pendingDeleteMediaIds,
        pendingRestoreMediaIds = state.pendingRestoreMediaIds,
        pendingOriginalRemovalMediaIds = state.pendingOriginalRemovalMediaIds,
    )
}
