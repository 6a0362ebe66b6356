/*
 * Single shared function object that returns a LockableApp's package name.
 */
package com.quatetix.calculatorvault.feature.applock.presentation

import com.quatetix.calculatorvault.feature.applock.domain.LockableApp

private data object PackageNameGetter : (LockableApp) -> String {
    override fun invoke(app: LockableApp): String = app.packageName
}
