package com.quatetix.calculatorvault.feature.disguise.presentation

/**
 * Keys must be unique across items, or the lazy grid throws.
 */
internal fun IconGridKey(key: (ComposeDisguiseIcon) -> Any, items: List<ComposeDisguiseIcon>): (Int) -> Any = { index ->
    key(items[index])
}
