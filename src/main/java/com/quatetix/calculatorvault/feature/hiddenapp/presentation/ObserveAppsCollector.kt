/*
 * Applies each emitted app list to the view model's UI state and clears loading. Example: selected
 * {a, b} with apps [b, c] leaves {b}. A detail app whose package is gone becomes null; otherwise
 * the new copy of that app replaces it.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ObserveAppsCollector(
    private val viewModel: HiddenAppViewModel,
) : FlowCollector<List<HiddenApp>> {
    override suspend fun emit(apps: List<HiddenApp>) {
        viewModel._uiState.update { state ->
            state.copy(
                hiddenApps = apps,
                selectedPackages = state.selectedPackages.intersect(apps.map { it.packageName }),
                selectedDetailApp = state.selectedDetailApp?.let { current ->
                    apps.firstOrNull { it.packageName == current.packageName }
                },
                isLoading = false,
            )
        }
    }
}
