package com.quatetix.calculatorvault.feature.privatemedia.domain

/** A folder as the folder grid shows it: the album, how many media it holds and its newest one as cover. */
data class VaultAlbumSummary(
    val album: VaultAlbum,
    val mediaCount: Int,
    val cover: VaultMediaWithFile?,
)
