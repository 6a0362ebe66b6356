/*
 * Outcome of removing gallery originals: media ids split into removed, failed and unsupported,
 * with counts.
 */
package com.quatetix.calculatorvault.feature.privatemedia.domain

data class OriginalMediaRemovalResult(
    val cancelled: Boolean,
    val removedIds: List<Long>,
    val failedIds: List<Long>,
    val unsupportedIds: List<Long>,
    val successCount: Int,
    val failureCount: Int,
)
