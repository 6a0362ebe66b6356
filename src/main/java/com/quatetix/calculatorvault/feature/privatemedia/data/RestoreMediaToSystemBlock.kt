/*
 * Restores a batch of vault media to system storage and tallies the outcomes. Ids are deduplicated
 * and all their rows fetched in one DAO call. Each id must then have a row, a parseable media type
 * and a non-empty private file before the restore manager is asked to restore it.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.SystemMediaRestoreFailure
import com.quatetix.calculatorvault.feature.privatemedia.domain.SystemMediaRestoreRequest
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaRestoreSummary
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaType

internal class RestoreMediaToSystemBlock(
    private val mediaIds: List<Long>,
    private val repository: VaultMediaRepository,
) {
    suspend operator fun invoke(): VaultMediaRestoreSummary {
        // Deduplicating first means a repeated id is restored and counted once; for example, [3,
        // 3, 5] gives at most two successes.
        val ids = mediaIds.distinct()
        return if (ids.isEmpty()) {
            VaultMediaRestoreSummary(successCount = 0, failureCount = 0)
        } else {
            var successCount = 0
            var failedCount = 0
            var skippedCount = 0
            var storageErrorCount = 0
            val entities = repository.mediaDao.getMediaByIds(ids).associateBy { it.id }

            ids.forEach { mediaId ->
                val entity = entities[mediaId]
                // An unrecognised stored type string becomes null instead of throwing, which sends
                // the item down the failure path.
                val type = entity?.mediaType?.let { raw ->
                    runCatching { VaultMediaType.valueOf(raw) }.getOrNull()
                }
                val source = entity?.privateFileName?.let { repository.storage.privateFile(it) }

                // Items failing these local checks count both as failures and as missing sources,
                // so sourceMissingCount covers local misses as well as manager-reported ones.
                if (entity == null || type == null || source == null || !source.exists() || source.length() <= 0L) {
                    failedCount += 1
                    skippedCount += 1
                } else {
                    val result = repository.restoreManager.restore(
                        SystemMediaRestoreRequest(
                            vaultMediaId = entity.id,
                            mediaType = type,
                            sourceFile = source,
                            displayName = entity.originalDisplayName,
                            mimeType = entity.mimeType,
                        ),
                    )

                    if (result.isSuccess) {
                        successCount += 1
                    } else {
                        failedCount += 1
                        // Any other failure kind raises only failureCount, so the two breakdown
                        // counts can sum to less than failureCount.
                        when (result.failure) {
                            SystemMediaRestoreFailure.SourceMissing -> skippedCount += 1
                            SystemMediaRestoreFailure.StorageUnavailable -> storageErrorCount += 1
                            else -> Unit
                        }
                    }
                }
            }

            VaultMediaRestoreSummary(
                successCount = successCount,
                failureCount = failedCount,
                sourceMissingCount = skippedCount,
                storageUnavailableCount = storageErrorCount,
            )
        }
    }
}
