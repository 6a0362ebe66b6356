/*
 * Carries everything the private media screen draws as one immutable snapshot: the folder list,
 * the open folder's media and counts, the busy flags and import progress, the selection and
 * preview, and the ids waiting for a delete, restore or original-removal answer.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbumSummary
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaWithFile

/**
 * Defaults describe the first frame: loading, folder grid shown, no album open, nothing selected
 * and progress 0 of 0.
 */
data class PrivateMediaUiState(
    val isLoading: Boolean = true,
    val isImporting: Boolean = false,
    val importProgressCurrent: Int = 0,
    val importProgressTotal: Int = 0,
    val isMutating: Boolean = false,
    val isRestoring: Boolean = false,
    val isRootScreen: Boolean = true,
    val currentAlbumId: Long? = null,
    val currentAlbumName: String? = null,
    val albums: List<VaultAlbumSummary> = emptyList(),
    val activeMedia: List<VaultMediaWithFile> = emptyList(),
    val totalMediaCount: Int = 0,
    val imageCount: Int = 0,
    val videoCount: Int = 0,
    val selectedMediaIds: Set<Long> = emptySet(),
    val previewMediaId: Long? = null,
    val pendingDeleteMediaIds: List<Long> = emptyList(),
    val pendingRestoreMediaIds: List<Long> = emptyList(),
    val pendingOriginalRemovalMediaIds: List<Long> = emptyList(),
) {
    /** A long press selects the first item; clearing the last selection leaves selection mode. */
    val isSelectionMode: Boolean get() = selectedMediaIds.isNotEmpty()
}
