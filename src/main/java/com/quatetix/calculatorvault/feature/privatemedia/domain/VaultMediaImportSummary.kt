/*
 * Holds an import's success and failure counts, plus the imported media ids, which default to an
 * empty list.
 */
package com.quatetix.calculatorvault.feature.privatemedia.domain

data class VaultMediaImportSummary(
    val successCount: Int,
    val failureCount: Int,
    val importedMediaIds: List<Long> = emptyList()
)
