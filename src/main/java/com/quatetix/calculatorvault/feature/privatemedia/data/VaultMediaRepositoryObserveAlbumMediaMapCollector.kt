/*
 * Turns each emitted list of media entities into domain items paired with their private file from
 * repository storage, then forwards the result to the wrapped collector. File existence is checked
 * for every entry on each emission.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaWithFile

import kotlinx.coroutines.flow.FlowCollector

class VaultMediaRepositoryObserveAlbumMediaMapCollector(
    private val collector: FlowCollector<List<VaultMediaWithFile>>,
    private val repository: VaultMediaRepository,
) : FlowCollector<List<VaultMediaEntity>> {
    override suspend fun emit(value: List<VaultMediaEntity>) {
        // Media whose private file is missing on disk are left out.
        val items = value.mapNotNull { media ->
            val file = repository.storage.privateFile(media.privateFileName)
            file
                .takeIf { it.exists() }
                ?.let { privateFile ->
                    VaultMediaWithFile(
                        media.toDomain(),
                        privateFile,
                    )
                }
        }
        // An empty list is still forwarded, e.g. when every file is missing, so observers see the
        // change.
        collector.emit(items)
    }
}
