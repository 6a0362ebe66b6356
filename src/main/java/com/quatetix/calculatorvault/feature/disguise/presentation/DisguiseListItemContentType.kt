/*
 * Adapts a per-entry content-type function to the index-based form a lazy list expects. It looks
 * up the entry at that index.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.disguise.shortcut.SyncedDisguiseEntry

internal class DisguiseListItemContentType(
    private val contentType: (SyncedDisguiseEntry) -> Any?,
    private val items: List<SyncedDisguiseEntry>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
