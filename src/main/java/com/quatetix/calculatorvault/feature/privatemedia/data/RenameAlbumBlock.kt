/*
 * Renames one album after trimming the requested name, and returns true only when the DAO reports
 * exactly one changed row.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

internal class RenameAlbumBlock(
    private val name: String,
    private val repository: VaultMediaRepository,
    private val albumId: Long,
) {
    suspend operator fun invoke(): Boolean {
        // An empty or whitespace-only name becomes null and is rejected without a database call;
        // for example, "  Trip " is stored as "Trip".
        val normalizedName = name.trim().takeIf { it.isNotBlank() }

        return if (normalizedName == null) {
            false
        } else {
            repository.albumDao.renameAlbum(
                id = albumId,
                name = normalizedName,
                updatedAtMs = repository.currentTimeMillis(),
            ) == 1
        }
    }
}
