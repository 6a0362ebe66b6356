/*
 * Turns a per-entry key function into an index-based one. It reads the entry at that index, and an
 * index outside items throws.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.disguise.shortcut.SyncedDisguiseEntry

internal class DisguiseListItemKey(
    private val key: (SyncedDisguiseEntry) -> Any,
    private val items: List<SyncedDisguiseEntry>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
