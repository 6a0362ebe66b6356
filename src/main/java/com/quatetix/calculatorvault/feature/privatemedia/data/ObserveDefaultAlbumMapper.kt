/*
 * Presents a flow of album entities as a flow of domain albums. Each collect call collects the
 * upstream anew through ObserveDefaultAlbumCollector, which converts every value.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveDefaultAlbumMapper(
    private val upstream: Flow<VaultAlbumEntity?>,
) : Flow<VaultAlbum?> {
    override suspend fun collect(collector: FlowCollector<VaultAlbum?>) {
        upstream.collect(ObserveDefaultAlbumCollector(collector))
    }
}
