/*
 * Flow collector that latches a pending flag: a true emission sets the state to true, and a false
 * emission leaves the state unchanged, so it never clears the flag.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

internal class DisguiseCreatedCollector(
    private val pendingDisguiseCreatedGuide: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            pendingDisguiseCreatedGuide.value = true
        }
    }
}
