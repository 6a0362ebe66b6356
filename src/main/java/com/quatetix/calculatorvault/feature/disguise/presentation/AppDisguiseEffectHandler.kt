/*
 * Turns each disguise effect into a user-facing message and hands it to onMessage. The text comes
 * from strings given at construction, and the effect decides the Success, Warning or Error type.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.ui.message.AppMessage
import com.quatetix.calculatorvault.ui.message.AppMessageType

internal class AppDisguiseEffectHandler(
    private val savedText: String,
    private val updatedText: String,
    private val deletedText: String,
    private val shortcutFailedText: String,
    private val stateSaveFailedText: String,
    private val shortcutUpdatedText: String,
    private val onMessage: (AppMessage) -> Unit,
) {
    /**
     * Suspend only by signature: the shown body has no suspension point and calls onMessage on the
     * caller's coroutine.
     */
    suspend operator fun invoke(effect: AppDisguiseEffect) {
        val message = when (effect) {
            AppDisguiseEffect.Saved -> AppMessage(savedText, AppMessageType.Success)
            AppDisguiseEffect.Updated -> AppMessage(updatedText, AppMessageType.Success)
            AppDisguiseEffect.Deleted -> AppMessage(deletedText, AppMessageType.Success)
            AppDisguiseEffect.ShortcutRequestFailed -> AppMessage(shortcutFailedText, AppMessageType.Error)
            // A failed shortcut-state save is reported as a Warning, not an Error, unlike
            // ShortcutRequestFailed.
            AppDisguiseEffect.ShortcutRequestStateSaveFailed -> {
                AppMessage(stateSaveFailedText, AppMessageType.Warning)
            }
            AppDisguiseEffect.ShortcutUpdated -> AppMessage(shortcutUpdatedText, AppMessageType.Success)
            // ShortcutDeleted reuses deletedText, so it shows the same text as Deleted.
            AppDisguiseEffect.ShortcutDeleted -> AppMessage(deletedText, AppMessageType.Success)
            // Null means this effect produces no message here.
            AppDisguiseEffect.ManualShortcutRemovalRequired -> null
        }
        // Only a non-null message reaches onMessage, so ManualShortcutRemovalRequired is dropped
        // silently.
        if (message != null) onMessage(message)
    }
}
