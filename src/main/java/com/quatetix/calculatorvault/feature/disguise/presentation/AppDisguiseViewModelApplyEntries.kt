/*
 * Folds a fresh list of disguise entries into the UI state in one update, clearing loading and
 * error, then lets the saved-entry flow react to the new state.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseEntry
import kotlinx.coroutines.flow.update

internal suspend fun AppDisguiseViewModel.applyEntries(entries: List<DisguiseEntry>) {
    // Synced entries feed both syncedEntries and the filtered list, which uses the current query
    // and sort mode.
    val synced = syncEntries(entries)
    _uiState.update {
        it.copy(
            isLoading = false,
            entries = entries,
            syncedEntries = synced,
            filteredEntries = filterAndSort(synced, it.query, it.sortMode),
            error = null,
            // Keep open details and the saved entry in step with the fresh list.
            selectedDetails = it.selectedDetails?.let { details ->
                entries.find { entry -> entry.id == details.id } ?: details
            },
            savedEntry = it.savedEntry?.let { saved ->
                entries.find { entry -> entry.id == saved.id } ?: saved
            },
        )
    }
    // Called after the update, so it reads the refreshed savedEntry.
    finishSavedIfShortcutCreated()
}
