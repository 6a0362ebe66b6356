/*
 * Renders one album detail grid cell by taking the item at the index as a VaultMediaWithFile and
 * passing it to VaultMediaGridItem. The cell reads selection and mode from the PrivateMediaUiState
 * given at construction. Each callback receives the item's media id.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaWithFile

/** Renders the media item at a grid index; a tap toggles selection in selection mode, otherwise opens the preview. */
class AlbumDetailItemContent(
    private val items: List<Any?>,
    private val state: PrivateMediaUiState,
    private val onToggleSelection: (Long) -> Unit,
    private val onOpenPreview: (Long) -> Unit,
    private val onLongPressItem: (Long) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // A non-VaultMediaWithFile item throws ClassCastException, and an index outside items
        // throws IndexOutOfBoundsException.
        val item = items[index] as VaultMediaWithFile
        // The mode is checked when tapped; for id 7 in selection mode, a tap calls
        // onToggleSelection(7).
        VaultMediaGridItem(
            item = item,
            isSelected = state.selectedMediaIds.contains(item.media.id),
            isSelectionMode = state.isSelectionMode,
            onClick = {
                if (state.isSelectionMode) onToggleSelection(item.media.id) else onOpenPreview(item.media.id)
            },
            onLongClick = { onLongPressItem(item.media.id) },
        )
    }
}
