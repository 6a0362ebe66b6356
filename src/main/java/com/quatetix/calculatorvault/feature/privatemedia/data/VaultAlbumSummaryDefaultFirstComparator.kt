/*
 * Orders album summaries so default albums come first; the swapped arguments rank true above
 * false, and two non-defaults tie.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbumSummary

class VaultAlbumSummaryDefaultFirstComparator : Comparator<VaultAlbumSummary> {
    override fun compare(o1: VaultAlbumSummary, o2: VaultAlbumSummary): Int =
        compareValues(o2.album.isDefault, o1.album.isDefault)
}
