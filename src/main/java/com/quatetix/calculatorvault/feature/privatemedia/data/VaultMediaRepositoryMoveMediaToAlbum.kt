/*
 * Moves selected media into a target album and reports the outcome as a VaultMediaMoveResult.
 * Duplicate ids are dropped, then the album and media rows are loaded. An empty selection, a
 * missing album, or media that all already sit in the target each end early. The move and the
 * timestamp refreshes run inside runCatching, so any exception becomes Failed.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaMoveResult

internal suspend fun VaultMediaRepository.moveMediaToAlbum(
    mediaIds: List<Long>,
    targetAlbumId: Long,
): VaultMediaMoveResult {
    // For example, ids [4, 4, 9] become [4, 9], so each row is moved only once.
    val distinctMediaIds = mediaIds.distinct()
    if (distinctMediaIds.isEmpty()) return VaultMediaMoveResult.NoSelection

    val targetAlbum = albumDao.getAlbum(targetAlbumId)
        ?: return VaultMediaMoveResult.TargetMissing
    val mediaItems = mediaDao.getMediaByIds(distinctMediaIds)
    if (mediaItems.isEmpty()) return VaultMediaMoveResult.NoSelection
    // A single item from another album is enough to go ahead with the move.
    if (mediaItems.all { it.albumId == targetAlbum.id }) return VaultMediaMoveResult.SameAlbum

    return runCatching {
        val movedCount = mediaDao.moveMediaToAlbum(distinctMediaIds, targetAlbum.id)
        // This return leaves the whole function, not just the lambda.
        if (movedCount <= 0) return VaultMediaMoveResult.Failed

        // Refresh the timestamp of the target album and of every album the media came from.
        val updatedAt = currentTimeMillis()
        albumDao.touchAlbum(targetAlbum.id, updatedAt)
        // Source albums come from the rows read before the move.
        mediaItems.map { it.albumId }.distinct().forEach { sourceAlbumId ->
            albumDao.touchAlbum(sourceAlbumId, updatedAt)
        }
        VaultMediaMoveResult.Moved(movedCount)
    }.getOrDefault(VaultMediaMoveResult.Failed)
}
