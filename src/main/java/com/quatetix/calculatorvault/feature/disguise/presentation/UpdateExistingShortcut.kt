/*
 * Sends the entry's stored custom name and icon to an existing shortcut and maps the outcome to a
 * response. Success emits ShortcutUpdated, and NotFound refreshes the shortcut status without
 * reporting an error. Every other result emits ShortcutRequestFailed.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseEntry
import com.quatetix.calculatorvault.feature.disguise.shortcut.ShortcutOperationResult
import com.quatetix.calculatorvault.feature.disguise.shortcut.ShortcutRepository
import com.quatetix.calculatorvault.feature.disguise.shortcut.ShortcutUpdateRequest

internal suspend fun AppDisguiseViewModel.updateExistingShortcut(
    shortcuts: ShortcutRepository,
    shortcutId: String,
    entry: DisguiseEntry,
) {
    when (
        shortcuts.update(
            ShortcutUpdateRequest(
                shortcutId = shortcutId,
                customName = entry.customName,
                iconId = entry.iconId,
            ),
        )
    ) {
        ShortcutOperationResult.Success -> {
            _effects.send(AppDisguiseEffect.ShortcutUpdated)
        }
        // A missing shortcut is not reported as a failure, and only the shortcut status is
        // reloaded.
        ShortcutOperationResult.NotFound -> refreshShortcutStatus()
        else -> _effects.send(AppDisguiseEffect.ShortcutRequestFailed)
    }
}
