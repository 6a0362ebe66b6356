/*
 * Records the outcome of an original-media removal in the repository, then reports it to the UI
 * through a one-shot effect. A cancelled result marks only the removed ids and emits
 * OriginalRemovalKept. Otherwise each non-empty group of removed, failed and unsupported ids is
 * marked with its own state before OriginalRemovalCompleted carries the counts.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import com.quatetix.calculatorvault.feature.privatemedia.data.markOriginalRemovalState
import com.quatetix.calculatorvault.feature.privatemedia.domain.OriginalMediaRemovalResult
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultOriginalMediaState

internal suspend fun PrivateMediaViewModel.applyOriginalRemovalResult(
    result: OriginalMediaRemovalResult,
) {
    // The early return leaves failedIds and unsupportedIds unmarked when the run was cancelled.
    if (result.cancelled) {
        // Originals removed before the cancellation are still recorded as removed.
        repository.markOriginalRemovalState(
            mediaIds = result.removedIds,
            state = VaultOriginalMediaState.REMOVED,
        )
        effects.tryEmit(PrivateMediaEffect.OriginalRemovalKept)
        return
    }
    // Empty groups are skipped, so the repository is never called with an empty id list.
    if (result.removedIds.isNotEmpty()) {
        repository.markOriginalRemovalState(
            mediaIds = result.removedIds,
            state = VaultOriginalMediaState.REMOVED,
        )
    }
    if (result.failedIds.isNotEmpty()) {
        repository.markOriginalRemovalState(
            mediaIds = result.failedIds,
            state = VaultOriginalMediaState.DELETE_FAILED,
        )
    }
    if (result.unsupportedIds.isNotEmpty()) {
        repository.markOriginalRemovalState(
            mediaIds = result.unsupportedIds,
            state = VaultOriginalMediaState.UNAVAILABLE,
        )
    }
    // The counts come from the result itself and are not recomputed from the id lists.
    effects.tryEmit(
        PrivateMediaEffect.OriginalRemovalCompleted(
            successCount = result.successCount,
            failureCount = result.failureCount,
        ),
    )
}
