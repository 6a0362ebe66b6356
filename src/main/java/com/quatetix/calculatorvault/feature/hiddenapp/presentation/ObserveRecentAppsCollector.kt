/*
 * Keeps the first five apps of each emitted list as the recent apps in the view model's UI state;
 * shorter lists are kept whole.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ObserveRecentAppsCollector(
    private val viewModel: HiddenAppViewModel,
) : FlowCollector<List<HiddenApp>> {
    override suspend fun emit(apps: List<HiddenApp>) {
        viewModel._uiState.update { it.copy(recentApps = apps.take(5)) }
    }
}
