/*
 * Turns a per-icon content-type function into an index-based one by reading each index from items.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId

internal fun IconGridContentType(contentType: (DisguiseIconId) -> Any?, items: List<DisguiseIconId>): (Int) -> Any? =
    { index -> contentType(items[index]) }
