/*
 * Counts restore outcomes; the source-missing and storage-unavailable counters default to zero
 * when omitted.
 */
package com.quatetix.calculatorvault.feature.privatemedia.domain

data class VaultMediaRestoreSummary(
    val successCount: Int,
    val failureCount: Int,
    val sourceMissingCount: Int = 0,
    val storageUnavailableCount: Int = 0
)
