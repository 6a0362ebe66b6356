/*
 * One imported media item in a folder, with its gallery source URI as text (possibly null) and
 * removal state.
 */
package com.quatetix.calculatorvault.feature.privatemedia.domain

data class VaultMedia(
    val id: Long,
    val albumId: Long,
    val mediaType: VaultMediaType,
    val originalDisplayName: String?,
    val mimeType: String,
    val sizeBytes: Long,
    val importedAt: Long,
    val originalUri: String?,
    val originalRemovalState: VaultOriginalMediaState,
)
