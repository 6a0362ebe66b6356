/*
 * Declares a suspending contract to resolve, launch and open settings for a package. It comes with
 * PackageManager helpers that decide whether a launch is worth trying and build a launcher Intent
 * for it. openSettings returns false unless an implementation overrides it.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.domain

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

interface HiddenAppRuntime {
    suspend fun resolve(packageName: String): InstalledAppRuntimeInfo

    suspend fun launch(packageName: String): AppLaunchResult

    suspend fun openSettings(packageName: String): Boolean = false
}

/**
 * Any exception from getApplicationEnabledSetting becomes DEFAULT, so the decision then falls back
 * to ApplicationInfo.enabled.
 */
fun PackageManager.canAttemptAppLaunch(
    packageName: String,
    info: ApplicationInfo,
): Boolean = canAttemptAppLaunch(
    enabledSetting = runCatching { getApplicationEnabledSetting(packageName) }.getOrDefault(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT),
    applicationEnabled = info.enabled,
)

fun PackageManager.findAppLaunchIntent(packageName: String): Intent? {
    getLaunchIntentForPackage(packageName)?.let { return it }
    // Fall back to an enabled, exported launcher activity of the package
    val query = Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(packageName)
    // MATCH_DISABLED_UNTIL_USED_COMPONENTS lets activities of disabled-until-used packages still
    // match. API 33 and later use the ResolveInfoFlags overload.
    val activity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        queryIntentActivities(query, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DISABLED_UNTIL_USED_COMPONENTS.toLong()))
    } else {
        @Suppress("DEPRECATION")
        queryIntentActivities(query, PackageManager.MATCH_DISABLED_UNTIL_USED_COMPONENTS)
    }.firstOrNull { it.activityInfo?.let { activityInfo -> activityInfo.packageName == packageName && activityInfo.enabled && activityInfo.exported } == true }
        ?.activityInfo
        ?: return null
    // Setting the explicit class name makes the Intent target exactly the enabled, exported
    // activity that was found.
    return Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(activity.packageName, activity.name)
}

/**
 * DISABLED and DISABLED_USER always block a launch, and DISABLED_UNTIL_USED always allows one. Any
 * other value, such as DEFAULT or ENABLED, defers to applicationEnabled: DEFAULT with false gives
 * false.
 */
internal fun canAttemptAppLaunch(
    enabledSetting: Int,
    applicationEnabled: Boolean,
) = when (enabledSetting) {
    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
    PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER -> false
    PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED -> true
    else -> applicationEnabled
}
