/*
 * Presents a flow of media entity lists as a flow of media-with-file lists. Each collect
 * subscribes to upstream again and sends every emitted list through a
 * VaultMediaRepositoryObserveAlbumMediaMapCollector for mapping.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaWithFile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VaultMediaRepositoryObserveAlbumMediaMap(
    private val upstream: Flow<List<VaultMediaEntity>>,
    private val repository: VaultMediaRepository,
) : Flow<List<VaultMediaWithFile>> {
    override suspend fun collect(collector: FlowCollector<List<VaultMediaWithFile>>) {
        upstream.collect(VaultMediaRepositoryObserveAlbumMediaMapCollector(collector, repository))
    }
}
