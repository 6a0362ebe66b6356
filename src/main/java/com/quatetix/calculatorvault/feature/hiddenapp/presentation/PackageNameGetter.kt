package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

// Container pour la logique inline du composant HiddenAppScreen (et de ses sous-composables)

internal object PackageNameGetter : (HiddenApp) -> String {
    /**
     * Returns the package name, the same value selection state is checked against in the grid.
     */
    override fun invoke(app: HiddenApp): String = app.packageName
}
