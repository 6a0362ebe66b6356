/*
 * Uses the package manager to report a package's state, start its launch intent and open its
 * system details page. resolve sorts a package into NotInstalled, Disabled, NoLauncher or
 * Available, or Unknown when a lookup throws. launch uses that status to refuse early before it
 * looks up and starts the launch intent. Both launch and openSettings go through start, which
 * turns startActivity errors into results.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.domain

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

/** Resolves, opens and shows the settings of installed apps through the package manager. */
class AndroidHiddenAppRuntime(private val context: Context) : HiddenAppRuntime {
    private val packageManager: PackageManager = context.packageManager

    /**
     * Returns null instead of throwing when the package manager does not know the name.
     */
    private fun applicationInfo(packageName: String): ApplicationInfo? = try {
        // Including disabled components lets a disabled app still be found, so resolve reports it
        // as Disabled rather than NotInstalled.
        val flags = PackageManager.MATCH_DISABLED_COMPONENTS.toLong()
        // API 33 added the ApplicationInfoFlags overload; older versions take the same flag as an
        // int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags))
        } else {
            @Suppress("DEPRECATION")
            packageManager.getApplicationInfo(packageName, flags.toInt())
        }
    } catch (_: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * runCatching is inline, so the return inside it leaves resolve directly with NotInstalled.
     * Any exception from the lookups instead yields Unknown with no label.
     */
    override suspend fun resolve(packageName: String): InstalledAppRuntimeInfo = runCatching {
        val info = applicationInfo(packageName)
            ?: return InstalledAppRuntimeInfo(packageName, null, InstalledAppAvailability.NotInstalled)
        // The order matters: a package that fails the launch check is Disabled even if it also has
        // no launch intent.
        val availability = when {
            !packageManager.canAttemptAppLaunch(packageName, info) -> InstalledAppAvailability.Disabled
            packageManager.findAppLaunchIntent(packageName) == null -> InstalledAppAvailability.NoLauncher
            else -> InstalledAppAvailability.Available
        }
        InstalledAppRuntimeInfo(packageName, packageManager.getApplicationLabel(info).toString(), availability)
    }.getOrElse { InstalledAppRuntimeInfo(packageName, null, InstalledAppAvailability.Unknown) }

    override suspend fun launch(packageName: String): AppLaunchResult {
        // Unknown is not refused, so a package whose lookup threw still gets one launch attempt.
        when (resolve(packageName).availability) {
            InstalledAppAvailability.NotInstalled -> return AppLaunchResult.NotInstalled
            InstalledAppAvailability.Disabled -> return AppLaunchResult.Disabled
            InstalledAppAvailability.NoLauncher -> return AppLaunchResult.NoLauncher
            InstalledAppAvailability.Available, InstalledAppAvailability.Unknown -> Unit
        }
        // The intent is looked up again here; if it is missing by now, the result is NoLauncher.
        val intent = packageManager.findAppLaunchIntent(packageName) ?: return AppLaunchResult.NoLauncher
        return start(intent)
    }

    /**
     * True only when startActivity returned without throwing.
     */
    override suspend fun openSettings(packageName: String): Boolean =
        start(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))) ==
            AppLaunchResult.Success

    /**
     * ActivityNotFoundException maps to Failed and SecurityException to Blocked; any other
     * exception reaches the caller.
     */
    private fun start(intent: Intent): AppLaunchResult = try {
        // NEW_TASK is required when starting an activity from a context that is not an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        AppLaunchResult.Success
    } catch (_: ActivityNotFoundException) {
        AppLaunchResult.Failed
    } catch (_: SecurityException) {
        AppLaunchResult.Blocked
    }
}
