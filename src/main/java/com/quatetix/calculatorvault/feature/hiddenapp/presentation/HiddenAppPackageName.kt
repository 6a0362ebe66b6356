/*
 * Exposes a HiddenApp's package name as a reusable function.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

internal object HiddenAppPackageName {
    fun get(app: HiddenApp) = app.packageName
}
