package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaWithFile

import kotlinx.coroutines.flow.FlowCollector

class VaultMediaRepositoryObserveAlbumMediaMapCollector<T>(
    private val collector: FlowCollector<List<VaultMediaWithFile>>,
    private val repository: VaultMediaRepository,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The generic type is erased at runtime, so this cast holds only because
        // VaultMediaRepositoryObserveAlbumMediaMap passes an upstream of List<VaultMediaEntity>.
        @Suppress("UNCHECKED_CAST")
        val mediaEntities = value as List<VaultMediaEntity>
        // Media whose private file is missing on disk are left out.
        val items = mediaEntities.mapNotNull { media ->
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
        // One list is emitted per upstream list, and it is empty if every file is missing.
        collector.emit(items)
    }
}
