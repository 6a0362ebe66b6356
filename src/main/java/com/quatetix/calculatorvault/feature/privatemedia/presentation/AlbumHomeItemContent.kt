/*
 * Renders one album home grid cell as a FolderCard for the VaultAlbumSummary at the index. Opening
 * passes only the album id, while rename and delete pass the whole summary.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbumSummary

/** Renders the album folder card at a grid index. */
class AlbumHomeItemContent(
    private val items: List<Any?>,
    private val onOpenAlbum: (Long) -> Unit,
    private val onRenameAlbum: (VaultAlbumSummary) -> Unit,
    private val onDeleteAlbum: (VaultAlbumSummary) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The list must hold only VaultAlbumSummary items, since any other item throws
        // ClassCastException here.
        val summary = items[index] as VaultAlbumSummary
        FolderCard(
            summary = summary,
            onClick = { onOpenAlbum(summary.album.id) },
            onRename = { onRenameAlbum(summary) },
            onDelete = { onDeleteAlbum(summary) },
        )
    }
}
