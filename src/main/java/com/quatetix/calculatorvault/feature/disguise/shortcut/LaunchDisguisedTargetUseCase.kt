package com.quatetix.calculatorvault.feature.disguise.shortcut

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryRepository
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppRuntime
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledAppAvailability
import com.quatetix.calculatorvault.feature.hiddenapp.domain.findAppLaunchIntent

/** Opens the app that a tapped disguise shortcut stands for. */
class LaunchDisguisedTargetUseCase(
    private val context: Context,
    private val repository: DisguiseEntryRepository,
    private val runtime: HiddenAppRuntime,
) {
    suspend operator fun invoke(shortcutId: String): LaunchDisguisedTargetResult {
        val entry = repository.findByShortcutId(shortcutId) ?: return LaunchDisguisedTargetResult.EntryMissing
        when (runtime.resolve(entry.packageName).availability) {
            InstalledAppAvailability.NotInstalled -> return LaunchDisguisedTargetResult.TargetNotInstalled
            InstalledAppAvailability.Disabled -> return LaunchDisguisedTargetResult.TargetDisabled
            InstalledAppAvailability.NoLauncher -> return LaunchDisguisedTargetResult.NoLaunchIntent
            InstalledAppAvailability.Available, InstalledAppAvailability.Unknown -> Unit
        }
        val intent = context.packageManager.findAppLaunchIntent(entry.packageName)
            ?: return LaunchDisguisedTargetResult.NoLaunchIntent
        return try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            LaunchDisguisedTargetResult.Success
        } catch (_: ActivityNotFoundException) {
            LaunchDisguisedTargetResult.ActivityNotFound
        } catch (_: SecurityException) {
            LaunchDisguisedTargetResult.SecurityBlocked
        } catch (_: Exception) {
            LaunchDisguisedTargetResult.Failed
        }
    }
}
