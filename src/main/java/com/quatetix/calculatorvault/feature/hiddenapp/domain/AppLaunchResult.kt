package com.quatetix.calculatorvault.feature.hiddenapp.domain

/** The outcome of opening a hidden app; every case but Success names why it did not open. */
sealed interface AppLaunchResult {
    data object Success : AppLaunchResult
    data object NotInstalled : AppLaunchResult
    data object Disabled : AppLaunchResult
    data object NoLauncher : AppLaunchResult
    data object Blocked : AppLaunchResult
    data object Failed : AppLaunchResult
}
