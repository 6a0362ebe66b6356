package com.quatetix.calculatorvault.feature.hiddenapp.domain

interface HiddenAppRuntime {
    suspend fun resolve(packageName: String): InstalledAppRuntimeInfo

    suspend fun launch(packageName: String): AppLaunchResult

    /**
     * Defaults to false, so runtimes with no settings screen report failure.
     */
    suspend fun openSettings(packageName: String): Boolean = false
}
