/*
 * Looks up the saved entry for a disguise shortcut id and launches its target package through
 * HiddenAppRuntime. It then turns the runtime's launch result into the disguise result that the
 * shortcut activity shows as a message.
 */
package com.quatetix.calculatorvault.feature.disguise.shortcut

import com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryRepository
import com.quatetix.calculatorvault.feature.hiddenapp.domain.AppLaunchResult
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppRuntime

/** Opens the app that a tapped disguise shortcut stands for, through the same runtime as hidden apps. */
class LaunchDisguisedTargetUseCase(
    private val repository: DisguiseEntryRepository,
    private val runtime: HiddenAppRuntime,
) {
    suspend operator fun invoke(shortcutId: String): LaunchDisguisedTargetResult {
        // An id with no saved entry ends here without calling the runtime.
        val entry = repository.findByShortcutId(shortcutId) ?: return LaunchDisguisedTargetResult.EntryMissing
        return when (runtime.launch(entry.packageName)) {
            AppLaunchResult.Success -> LaunchDisguisedTargetResult.Success
            AppLaunchResult.NotInstalled -> LaunchDisguisedTargetResult.TargetNotInstalled
            AppLaunchResult.Disabled -> LaunchDisguisedTargetResult.TargetDisabled
            AppLaunchResult.NoLauncher -> LaunchDisguisedTargetResult.NoLaunchIntent
            AppLaunchResult.Blocked -> LaunchDisguisedTargetResult.SecurityBlocked
            // The runtime's generic failure is reported as ActivityNotFound, so this mapping never
            // returns Failed.
            AppLaunchResult.Failed -> LaunchDisguisedTargetResult.ActivityNotFound
        }
    }
}
