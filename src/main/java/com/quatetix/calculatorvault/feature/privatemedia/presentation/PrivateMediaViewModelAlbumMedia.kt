/*
 * Feeds the collector the media of the album currently selected in the transient state, or a
 * single empty list when no album is selected.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaWithFile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun PrivateMediaViewModel.emitSelectedAlbumMedia(
    collector: FlowCollector<List<VaultMediaWithFile>>,
    state: PrivateMediaViewModel.TransientState,
) {
    val currentAlbumId = state.currentAlbumId
    // With no album selected, collectors get a single empty list.
    val flow = if (currentAlbumId == null) {
        flowOf(emptyList())
    } else {
        repository.observeAlbumMedia(currentAlbumId)
    }
    // emitAll suspends until the chosen flow completes, and the flowOf branch completes right
    // after its one empty list.
    collector.emitAll(flow)
}
