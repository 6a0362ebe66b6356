package com.quatetix.calculatorvault.feature.privatemedia.domain

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.os.Build
import android.provider.BaseColumns
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the gallery originals of imported media through the system's own confirmation (Android 11+), then reads
 * back which originals are gone.
 */
class SystemMediaRemovalManager(private val context: Context) {
    /** The system's delete request for the originals it can delete, or null when there is none to ask for. */
    fun createDeleteRequest(candidates: List<OriginalMediaRemovalCandidate>): IntentSender? {
        val uris = candidates.filter(::isDeletable).map { it.originalUri }
        if (uris.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
        return MediaStore.createDeleteRequest(context.contentResolver, uris).intentSender
    }

    suspend fun finishAfterUserAction(
        candidates: List<OriginalMediaRemovalCandidate>,
        resultCode: Int,
    ): OriginalMediaRemovalResult = withContext(Dispatchers.IO) {
        val (supported, unsupported) = candidates.partition(::isDeletable)
        val (failed, removed) = supported.partition { stillExists(it) }
        OriginalMediaRemovalResult(
            cancelled = resultCode != Activity.RESULT_OK,
            removedIds = removed.map { it.mediaId },
            failedIds = failed.map { it.mediaId },
            unsupportedIds = unsupported.map { it.mediaId },
            successCount = removed.size,
            failureCount = failed.size + unsupported.size,
        )
    }

    private fun isDeletable(candidate: OriginalMediaRemovalCandidate): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && candidate.originalUri.authority == MediaStore.AUTHORITY

    // An original that can't be read back is counted as still there.
    private fun stillExists(candidate: OriginalMediaRemovalCandidate): Boolean = runCatching {
        context.contentResolver.query(candidate.originalUri, arrayOf(BaseColumns._ID), null, null, null)
            ?.use { it.moveToFirst() } ?: false
    }.getOrDefault(true)
}
