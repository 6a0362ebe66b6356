/*
 * Copies stored preferences into the view model's UI state: the layout mode, the sort mode, and a
 * usage message that stays visible until the notice is dismissed.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppPreferenceState
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppSortMode

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ObservePreferencesCollector(
    private val viewModel: HiddenAppViewModel,
) : FlowCollector<HiddenAppPreferenceState> {
    override suspend fun emit(state: HiddenAppPreferenceState) {
        viewModel._uiState.update { current ->
            current.copy(
                layoutMode = state.layoutMode,
                sortMode = if (current.isManualSortMode) {
                    // While the UI state is in manual sort mode, an incoming stored sort mode does
                    // not switch it out of manual mode.
                    HiddenAppSortMode.Manual
                } else {
                    state.sortMode
                },
                showUsageMessage = !state.usageNoticeDismissed,
            )
        }
    }
}
