/*
 * Sorts synced entries newest first by creation time. Swapping the operands does it: createdAt 5
 * against 9 gives compareValues(9, 5) > 0, so 9 comes first.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.disguise.shortcut.SyncedDisguiseEntry

import kotlin.comparisons.compareValues

internal class CreatedAtDescendingComparator : Comparator<SyncedDisguiseEntry> {
    override fun compare(
        left: SyncedDisguiseEntry,
        right: SyncedDisguiseEntry,
    ): Int = compareValues(right.entry.createdAt, left.entry.createdAt)
}
