package com.quatetix.calculatorvault.feature.disguise.presentation

/**
 * Looks up items[index], so index must lie within items.
 */
internal fun IconGridContentType(contentType: (ComposeDisguiseIcon) -> Any?, items: List<ComposeDisguiseIcon>): (Int) -> Any? =
    { index -> contentType(items[index]) }
