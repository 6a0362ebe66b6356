/*
 * Converts each HiddenAppEffect into an AppMessage with a fixed severity and passes it to
 * onMessage. All texts come in through the constructor, so invoke only picks one of them for each
 * effect.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.ui.message.AppMessage
import com.quatetix.calculatorvault.ui.message.AppMessageType

/**
 * For BatchRemoved, String.format inserts effect.count into batchRemovedTemplate using the default
 * locale, so a count of 3 fills the template's format specifier with 3.
 */
internal class HiddenAppEffectCollector(
    private val onMessage: (AppMessage) -> Unit,
    private val removedMessage: String,
    private val clearedMessage: String,
    private val noInvalidMessage: String,
    private val preferenceFailedMessage: String,
    private val manualFailedMessage: String,
    private val batchRemoveFailedMessage: String,
    private val removeFailedMessage: String,
    private val clearFailedMessage: String,
    private val batchRemovedTemplate: String,
) {
    /**
     * The when is used as a value with no else branch, so every HiddenAppEffect must have a branch
     * here or the code does not compile.
     */
    suspend operator fun invoke(effect: HiddenAppEffect) {
        onMessage(
            when (effect) {
                // Successes map to Success, NoInvalidApps to Info, failed preference or
                // manual-order saves to Warning, and failed removals and clears to Error.
                HiddenAppEffect.Removed -> AppMessage(
                    removedMessage,
                    AppMessageType.Success
                )

                HiddenAppEffect.RecentCleared -> AppMessage(
                    clearedMessage,
                    AppMessageType.Success
                )

                HiddenAppEffect.NoInvalidApps -> AppMessage(
                    noInvalidMessage,
                    AppMessageType.Info
                )

                HiddenAppEffect.PreferenceSaveFailed -> AppMessage(
                    preferenceFailedMessage,
                    AppMessageType.Warning
                )

                HiddenAppEffect.ManualOrderSaveFailed -> AppMessage(
                    manualFailedMessage,
                    AppMessageType.Warning
                )

                HiddenAppEffect.BatchRemoveFailed -> AppMessage(
                    batchRemoveFailedMessage,
                    AppMessageType.Error
                )

                HiddenAppEffect.RemoveFailed -> AppMessage(removeFailedMessage, AppMessageType.Error)
                HiddenAppEffect.ClearRecentFailed -> AppMessage(clearFailedMessage, AppMessageType.Error)
                is HiddenAppEffect.BatchRemoved -> AppMessage(
                    String.format(batchRemovedTemplate, effect.count),
                    AppMessageType.Success,
                )
            },
        )
    }
}
