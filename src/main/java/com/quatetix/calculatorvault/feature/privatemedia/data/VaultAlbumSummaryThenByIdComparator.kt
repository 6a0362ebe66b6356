package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbumSummary

class VaultAlbumSummaryThenByIdComparator(
    private val previous: Comparator<VaultAlbumSummary>,
) : Comparator<VaultAlbumSummary> {
    override fun compare(o1: VaultAlbumSummary, o2: VaultAlbumSummary): Int {
        val byPrevious = previous.compare(o1, o2)
        if (byPrevious != 0) return byPrevious
        // Ties under previous fall back to ascending album id, e.g. id 3 before 7.
        return compareValues(o1.album.id, o2.album.id)
    }
}
