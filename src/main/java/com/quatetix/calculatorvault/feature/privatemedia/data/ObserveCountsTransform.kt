/*
 * Packs the separately observed photo, video and album totals into one VaultMediaCounts value,
 * copying each number unchanged.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

internal class ObserveCountsTransform {
    suspend operator fun invoke(photos: Int, videos: Int, albums: Int): VaultMediaRepository.VaultMediaCounts {
        return VaultMediaRepository.VaultMediaCounts(
            photoCount = photos,
            videoCount = videos,
            albumCount = albums,
        )
    }
}
