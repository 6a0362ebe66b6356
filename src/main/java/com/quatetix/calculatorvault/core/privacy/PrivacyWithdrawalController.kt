/*
 * Runs consent withdrawal as a small state machine exposed through a read-only StateFlow. withdraw
 * moves Idle or Failed to Saving, then runs persistAndStopSdks in scope. If that fails the state
 * becomes Failed, which allows a retry. Otherwise endSessions runs and the state becomes
 * RestartRequired.
 */
package com.quatetix.calculatorvault.core.privacy

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PrivacyWithdrawalController(
    private val scope: CoroutineScope,
    private val persistAndStopSdks: suspend () -> Unit,
    private val endSessions: () -> Unit,
) {
    private val mutableState = MutableStateFlow<PrivacyWithdrawalState>(
        PrivacyWithdrawalState.Idle,
    )
    val state: StateFlow<PrivacyWithdrawalState> = mutableState.asStateFlow()

    /**
     * Starts only from Idle or Failed, so duplicate taps cannot overlap either withdrawal step.
     */
    fun withdraw() {
        val current = mutableState.value
        if (current != PrivacyWithdrawalState.Idle && current != PrivacyWithdrawalState.Failed) {
            return
        }
        // Two callers may both read Idle, but only one compareAndSet succeeds, so only one
        // coroutine launches.
        if (!mutableState.compareAndSet(current, PrivacyWithdrawalState.Saving)) return

        scope.launch {
            try {
                persistAndStopSdks()
            } catch (cause: CancellationException) {
                // Cancellation is rethrown rather than recorded as Failed, so the state stays
                // Saving.
                throw cause
            } catch (_: Exception) {
                mutableState.value = PrivacyWithdrawalState.Failed
                return@launch
            }

            try {
                endSessions()
            } catch (_: Exception) {
                // Ignored; a restart is required either way.
            } finally {
                // Runs in finally, so RestartRequired is set even when endSessions throws.
                mutableState.value = PrivacyWithdrawalState.RestartRequired
            }
        }
    }
}
