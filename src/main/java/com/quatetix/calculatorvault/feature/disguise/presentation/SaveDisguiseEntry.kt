/*
 * Saves the disguise form as a new entry when the state has no editing id, and otherwise as an
 * edit of the entry with that id. Creating writes to the repository, shows the Saved page with an
 * entry built from the form, and emits Saved. Editing updates the repository, pushes the new name
 * and icon to the entry's pinned shortcut if it has one, returns to the list, then emits Updated
 * and any shortcut effect. Any exception clears saving and sets the SaveFailed error.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseEntry
import com.quatetix.calculatorvault.feature.disguise.shortcut.ShortcutOperationResult
import com.quatetix.calculatorvault.feature.disguise.shortcut.ShortcutUpdateRequest
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp
import kotlinx.coroutines.flow.update

internal suspend fun AppDisguiseViewModel.saveDisguiseEntry(
    state: AppDisguiseUiState,
    app: InstalledApp,
) {
    try {
        val editingId = state.editingId
        if (editingId == null) {
            val id =
                repository.create(
                    packageName = app.packageName,
                    appName = app.appName,
                    customName = state.customName.trim(),
                    iconId = state.selectedIcon,
                )
            // The entry for the Saved page is built from the form values and the returned id
            // rather than read back, with createdAt and updatedAt left at 0.
            val saved =
                DisguiseEntry(
                    id = id,
                    packageName = app.packageName,
                    appName = app.appName,
                    customName = state.customName.trim(),
                    iconId = state.selectedIcon,
                    createdAt = 0,
                    updatedAt = 0,
                )
            _uiState.update {
                it.copy(
                    page = AppDisguisePage.Saved,
                    saving = false,
                    savedEntry = saved,
                )
            }
            _effects.send(AppDisguiseEffect.Saved)
        } else {
            // The stored entry is read before updating because its shortcutId decides whether a
            // shortcut update follows.
            val previous = repository.findById(editingId)
            val updated =
                repository.update(
                    id = editingId,
                    packageName = app.packageName,
                    appName = app.appName,
                    customName = state.customName.trim(),
                    iconId = state.selectedIcon,
                )
            // check throws when update returns false, and the catch below turns that into
            // SaveFailed.
            check(updated) { "entry not found" }
            val shortcutId = previous?.shortcutId
            // Copying the property to a local lets the null check below smart-cast it.
            val shortcuts = shortcutRepository
            // Only entries that already have a pinned shortcut get it updated.
            val shortcutResult =
                if (previous != null && shortcutId != null && shortcuts != null) {
                    shortcuts.update(
                        ShortcutUpdateRequest(
                            shortcutId = shortcutId,
                            customName = state.customName.trim(),
                            iconId = state.selectedIcon,
                        ),
                    )
                } else {
                    null
                }
            // The list is restored before any effect is sent, so the effects arrive after the page
            // change.
            resetToList()
            _effects.send(AppDisguiseEffect.Updated)
            // A null result (no shortcut) and NotFound send no shortcut effect, Success sends
            // ShortcutUpdated, and every other result sends ShortcutRequestFailed.
            when {
                shortcutResult != null &&
                    shortcutResult != ShortcutOperationResult.Success &&
                    shortcutResult != ShortcutOperationResult.NotFound -> {
                    _effects.send(AppDisguiseEffect.ShortcutRequestFailed)
                }
                shortcutResult == ShortcutOperationResult.Success -> {
                    _effects.send(AppDisguiseEffect.ShortcutUpdated)
                }
            }
            refreshShortcutStatus()
        }
    } catch (e: Exception) {
        _uiState.update {
            it.copy(saving = false, error = AppDisguiseError.SaveFailed)
        }
    }
}
