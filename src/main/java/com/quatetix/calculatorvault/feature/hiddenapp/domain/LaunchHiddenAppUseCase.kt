package com.quatetix.calculatorvault.feature.hiddenapp.domain

import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppStore

/** Opens a hidden app and, once it opened, records the visit for the recent list. */
class LaunchHiddenAppUseCase(
    private val runtime: HiddenAppRuntime,
    private val store: HiddenAppStore,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    suspend operator fun invoke(packageName: String): AppLaunchResult =
        runtime.launch(packageName).also { result ->
            // The app has opened either way, so a failed history write is not reported as a failed launch.
            if (result == AppLaunchResult.Success) runCatching { store.markOpened(packageName, clock()) }
        }
}
