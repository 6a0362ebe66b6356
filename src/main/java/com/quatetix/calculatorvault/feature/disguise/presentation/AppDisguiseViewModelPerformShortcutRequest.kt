/*
 * Runs the pin-shortcut use case for one entry and maps its result onto the UI state and one-shot
 * effects. Every branch clears shortcutRequestEntryId, and shortcut status is refreshed afterwards
 * whatever the outcome.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.disguise.shortcut.PinShortcutRequestResult
import com.quatetix.calculatorvault.feature.disguise.shortcut.RequestPinShortcutUseCase
import kotlinx.coroutines.flow.update

internal suspend fun AppDisguiseViewModel.performShortcutRequest(
    useCase: RequestPinShortcutUseCase,
    entryId: Long,
    requestedFromSavedPage: Boolean,
) {
    when (useCase(entryId)) {
        PinShortcutRequestResult.RequestSubmitted -> {
            _uiState.update {
                it.copy(
                    isShortcutRequesting = !requestedFromSavedPage,
                    shortcutRequestEntryId = null,
                )
            }
        }
        PinShortcutRequestResult.RequestSubmittedStateSaveFailed -> {
            _uiState.update { it.copy(shortcutRequestEntryId = null) }
            _effects.send(AppDisguiseEffect.ShortcutRequestStateSaveFailed)
        }
        PinShortcutRequestResult.Unsupported -> {
            // Unsupported marks a support failure in state instead of sending an effect.
            _uiState.update { it.copy(shortcutRequestEntryId = null, shortcutSupportFailure = true) }
        }
        PinShortcutRequestResult.AlreadyRequesting -> {
            _uiState.update { it.copy(shortcutRequestEntryId = null) }
        }
        else -> {
            // Any other result counts as a failed request.
            _uiState.update { it.copy(shortcutRequestEntryId = null) }
            _effects.send(AppDisguiseEffect.ShortcutRequestFailed)
        }
    }
    refreshShortcutStatus()
}
