/*
 * Turns each AppLockEffect collected from a flow into an AppMessage passed to onMessage. The
 * message text is fixed when the collector is built, and the effect picks the message type.
 */
package com.quatetix.calculatorvault.feature.applock.presentation

import com.quatetix.calculatorvault.ui.message.AppMessage
import com.quatetix.calculatorvault.ui.message.AppMessageType
import kotlinx.coroutines.flow.FlowCollector

internal class AppLockEffectCollector(
    private val onMessage: (AppMessage) -> Unit,
    private val saveFailedMessage: String,
    private val rejectedMessage: String,
) : FlowCollector<AppLockEffect> {
    override suspend fun emit(value: AppLockEffect) {
        // Kotlin requires this when to cover every subtype of the sealed interface, so adding an
        // effect without a branch here fails to compile.
        when (value) {
            AppLockEffect.SaveFailed -> {
                // SaveFailed is shown as an Error, and PackageRejected below as a Warning.
                onMessage(AppMessage(saveFailedMessage, AppMessageType.Error))
            }

            AppLockEffect.PackageRejected -> {
                onMessage(AppMessage(rejectedMessage, AppMessageType.Warning))
            }
        }
    }
}
