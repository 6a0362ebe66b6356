/*
 * Wraps a downstream collector so that each album entity emitted upstream reaches it as a domain
 * VaultAlbum, and a null entity reaches it as null.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbum
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveDefaultAlbumCollector(
    private val downstream: FlowCollector<VaultAlbum?>,
) : FlowCollector<VaultAlbumEntity?> {
    override suspend fun emit(value: VaultAlbumEntity?) {
        downstream.emit(value?.toDomain())
    }
}
