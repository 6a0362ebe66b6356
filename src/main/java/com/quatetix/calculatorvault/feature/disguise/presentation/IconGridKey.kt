/*
 * Turns a per-icon key function into an index-based one by reading each index from items.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId

internal fun IconGridKey(key: (DisguiseIconId) -> Any, items: List<DisguiseIconId>): (Int) -> Any = { index ->
    key(items[index])
}
