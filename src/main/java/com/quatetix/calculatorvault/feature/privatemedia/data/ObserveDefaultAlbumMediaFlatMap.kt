/*
 * Turns an optional album entity into a stream of that album's media lists, for use as a flat-map
 * step. A null album yields one empty list.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaWithFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class ObserveDefaultAlbumMediaFlatMap(
    private val repository: VaultMediaRepository,
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<VaultMediaWithFile>>,
        entity: VaultAlbumEntity?,
    ) {
        val flow: Flow<List<VaultMediaWithFile>> =
            if (entity == null) flowOf(emptyList()) else repository.observeAlbumMedia(entity.id)
        // Suspends here, passing each list to the collector until the chosen flow completes. The
        // empty case completes after one emission.
        collector.emitAll(flow)
    }
}
