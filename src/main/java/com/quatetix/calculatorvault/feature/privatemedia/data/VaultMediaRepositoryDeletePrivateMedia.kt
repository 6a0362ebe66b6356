/*
 * Deletes a batch of media by removing each private file first, then its record, and counts each
 * distinct id as deleted or failed.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaDeleteSummary

suspend fun VaultMediaRepository.deletePrivateMedia(mediaIds: List<Long>): VaultMediaDeleteSummary {
    // Duplicates collapse, so [5, 5, 7] with no row for 7 gives deleted 1, failed 1 when 5
    // succeeds.
    val uniqueIds = mediaIds.distinct()
    if (uniqueIds.isEmpty()) return VaultMediaDeleteSummary(deleted = 0, failed = 0)

    var deleted = 0
    var failed = 0
    val entities = mediaDao.getMediaByIds(uniqueIds).associateBy { it.id }
    uniqueIds.forEach { id ->
        val entity = entities[id]
        if (entity == null) {
            failed++
            return@forEach
        }
        if (!storage.deletePrivateFile(entity.privateFileName)) {
            // The record is only removed once its private file is gone.
            failed++
            return@forEach
        }
        // A thrown error or a count other than 1 counts as a failure.
        if (runCatching { mediaDao.deleteMediaRecord(id) }.getOrDefault(0) == 1) {
            deleted++
        } else {
            failed++
        }
    }
    return VaultMediaDeleteSummary(deleted = deleted, failed = failed)
}
