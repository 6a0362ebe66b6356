/*
 * A vault folder with its timestamps; a default folder can't be deleted.
 */
package com.quatetix.calculatorvault.feature.privatemedia.domain

data class VaultAlbum(
    val id: Long,
    val name: String,
    val isDefault: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
)
