/*
 * Deletes an entry, removes its shortcut if it had one, returns to the list and reports the
 * outcome as effects. Any exception clears the pending delete and shows a delete error instead.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseEntry
import com.quatetix.calculatorvault.feature.disguise.shortcut.ShortcutOperationResult
import kotlinx.coroutines.flow.update

internal suspend fun AppDisguiseViewModel.confirmDelete(entry: DisguiseEntry) {
    try {
        val shortcutId = entry.shortcutId
        val deleted = repository.delete(entry.id)
        // A false result throws here and lands in the catch as DeleteFailed.
        check(deleted) { "entry not found" }
        val shortcutResult = shortcutId
            ?.let { id -> shortcutRepository?.remove(id) }
        resetToList()
        _effects.send(AppDisguiseEffect.Deleted)
        when (shortcutResult) {
            ShortcutOperationResult.ManualRemovalRequired -> {
                _uiState.update { it.copy(isShortcutGuideVisible = true) }
                _effects.send(AppDisguiseEffect.ManualShortcutRemovalRequired)
            }
            ShortcutOperationResult.Failed,
            ShortcutOperationResult.SecurityBlocked,
            -> _effects.send(AppDisguiseEffect.ShortcutRequestFailed)
            ShortcutOperationResult.Success,
            ShortcutOperationResult.NotFound,
            ShortcutOperationResult.Unsupported,
            ShortcutOperationResult.IconGenerationFailed,
            null,
            -> Unit
        }
        // Shortcut status is refreshed on every path that reaches here, whatever the shortcut
        // result was.
        refreshShortcutStatus()
    } catch (exception: Exception) {
        _uiState.update {
            it.copy(
                pendingDeleteEntry = null,
                error = AppDisguiseError.DeleteFailed,
            )
        }
    }
}
