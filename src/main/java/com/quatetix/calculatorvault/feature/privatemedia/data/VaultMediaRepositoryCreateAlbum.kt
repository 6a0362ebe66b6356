/*
 * Creates an album from a trimmed name and wraps any failure in a Result.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbum

suspend fun VaultMediaRepository.createAlbum(name: String): Result<VaultAlbum> =
    runCatching {
        // A blank or whitespace-only name becomes a failed Result.
        val albumName = name.trim().ifBlank { null } ?: throw IllegalArgumentException("Album name is blank")
        val now = currentTimeMillis()
        val entity = VaultAlbumEntity(displayName = albumName, createdAt = now, updatedAt = now)
        val id = albumDao.insert(entity)
        // Reads back the stored row, or falls back to the new entity with its returned id.
        albumDao.getAlbum(id)?.toDomain() ?: entity.copy(id = id).toDomain()
    }
