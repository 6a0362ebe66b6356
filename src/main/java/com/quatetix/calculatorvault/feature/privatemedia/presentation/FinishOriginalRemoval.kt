/*
 * Completes removal of original media once the user-confirmation activity returns. It picks the
 * candidates, clears the pending list, asks the removal manager for an outcome from the result
 * code, and then hands that outcome to the view model.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.quatetix.calculatorvault.feature.privatemedia.domain.OriginalMediaRemovalCandidate
import com.quatetix.calculatorvault.feature.privatemedia.domain.SystemMediaRemovalManager

suspend fun finishOriginalRemoval(
    manager: SystemMediaRemovalManager,
    result: ActivityResult,
    viewModel: PrivateMediaViewModel,
    pendingOriginalRemovalCandidates: MutableState<List<OriginalMediaRemovalCandidate>>,
) {
    // Falls back to the view model's candidates when none are pending.
    val candidates = pendingOriginalRemovalCandidates
        .value
        .ifEmpty { viewModel.originalRemovalCandidates() }
    // Cleared before the suspending call, so the pending list is already empty even if
    // finishAfterUserAction throws.
    pendingOriginalRemovalCandidates.value = emptyList()
    val outcome = manager.finishAfterUserAction(
        candidates = candidates,
        resultCode = result.resultCode,
    )
    // The request is marked consumed first, and only then is the outcome passed on to be handled.
    viewModel.consumeOriginalRemovalRequest()
    viewModel.handleOriginalRemovalResult(outcome)
}
