/*
 * Immutable data holding a shortcut id, display name and disguise icon id, compared by value.
 */
package com.quatetix.calculatorvault.feature.disguise.shortcut

import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId

data class PinShortcutRequest(
    val shortcutId: String,
    val displayName: String,
    val iconId: DisguiseIconId,
)
