/*
 * Adds a tiebreak to a previous comparator: only when that comparator returns zero are summaries
 * ordered by album updatedAt, newest first.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbumSummary

class VaultAlbumSummaryThenByUpdatedAtDescendingComparator(
    private val previous: Comparator<VaultAlbumSummary>,
) : Comparator<VaultAlbumSummary> {
    override fun compare(o1: VaultAlbumSummary, o2: VaultAlbumSummary): Int {
        val byPrevious = previous.compare(o1, o2)
        if (byPrevious != 0) return byPrevious
        // Swapped arguments make this descending, e.g. updatedAt 900 sorts before 500.
        return compareValues(o2.album.updatedAt, o1.album.updatedAt)
    }
}
