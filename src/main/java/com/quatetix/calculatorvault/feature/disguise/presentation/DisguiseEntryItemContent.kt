/*
 * Draws one lazy-list row of synced disguise entries. It takes the entry at the index the list
 * passes and gives it, with the view model, to DisguiseEntryRow.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quatetix.calculatorvault.feature.disguise.shortcut.SyncedDisguiseEntry

internal class DisguiseEntryItemContent(
    private val items: List<SyncedDisguiseEntry>,
    private val viewModel: AppDisguiseViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside items throws, so items must be the same list the lazy list was sized
        // from.
        DisguiseEntryRow(items[index], viewModel)
    }
}
