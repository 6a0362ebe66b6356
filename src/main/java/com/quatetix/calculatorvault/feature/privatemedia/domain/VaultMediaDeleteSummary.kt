/*
 * Counts of media deleted and not deleted in one batch.
 */
package com.quatetix.calculatorvault.feature.privatemedia.domain

data class VaultMediaDeleteSummary(
    val deleted: Int,
    val failed: Int,
)
