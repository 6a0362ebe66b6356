package com.quatetix.calculatorvault.feature.disguise.shortcut

import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId

/** The new name and icon for an already pinned shortcut. */
data class ShortcutUpdateRequest(
    val shortcutId: String,
    val customName: String,
    val iconId: DisguiseIconId,
)
