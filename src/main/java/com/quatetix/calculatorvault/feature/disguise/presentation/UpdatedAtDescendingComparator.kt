/*
 * Sorts synced entries most recently updated first. With updatedAt 3 against 7, compareValues(7,
 * 3) is positive, so 7 sorts ahead.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.disguise.shortcut.SyncedDisguiseEntry

import kotlin.comparisons.compareValues

internal class UpdatedAtDescendingComparator : Comparator<SyncedDisguiseEntry> {
    override fun compare(
        left: SyncedDisguiseEntry,
        right: SyncedDisguiseEntry,
    ): Int = compareValues(right.entry.updatedAt, left.entry.updatedAt)
}
