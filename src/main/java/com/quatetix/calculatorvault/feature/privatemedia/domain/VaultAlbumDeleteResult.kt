package com.quatetix.calculatorvault.feature.privatemedia.domain

/** Outcome of deleting a folder: only an empty folder other than the default one is deleted. */
sealed interface VaultAlbumDeleteResult {
    data object Deleted : VaultAlbumDeleteResult
    data object DefaultAlbum : VaultAlbumDeleteResult
    data class NotEmpty(val mediaCount: Int) : VaultAlbumDeleteResult
    data object Failed : VaultAlbumDeleteResult
}
