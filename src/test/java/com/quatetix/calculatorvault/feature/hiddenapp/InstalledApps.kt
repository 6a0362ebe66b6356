/*
 * Test helpers that change the set of apps Robolectric's package manager reports, so tests can
 * start from known installed packages. installApp registers a package with one exported activity
 * and can also make it reachable as a launcher entry. uninstallApp removes that activity and the
 * package. disableApp changes only the package's enabled setting.
 */
package com.quatetix.calculatorvault.feature.hiddenapp

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf

/** Installs an app through Robolectric's package manager, with a launcher activity unless [launcher] is false. */
fun Application.installApp(packageName: String, label: String, launcher: Boolean = true, flags: Int = 0) {
    val appInfo = ApplicationInfo().also {
        it.packageName = packageName
        it.nonLocalizedLabel = label
        it.flags = flags
        it.enabled = true
    }
    val activity = ActivityInfo().also {
        it.packageName = packageName
        // The activity is always named "<package>.Main". For example, "com.x" gives "com.x.Main".
        // uninstallApp rebuilds this same name, so the two must change together.
        it.name = "$packageName.Main"
        it.nonLocalizedLabel = label
        it.applicationInfo = appInfo
        it.exported = true
    }
    val shadow = shadowOf(packageManager)
    shadow.installPackage(PackageInfo().also { it.packageName = packageName; it.applicationInfo = appInfo })
    shadow.addOrUpdateActivity(activity)
    // Without this filter the app is still installed, but a MAIN/LAUNCHER query does not find its
    // activity.
    if (launcher) {
        val filter = IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        shadow.addIntentFilterForActivity(ComponentName(packageName, activity.name), filter)
    }
}

/** Removes an app installed by [installApp], its launcher activity too. */
fun Application.uninstallApp(packageName: String) = shadowOf(packageManager).run {
    removeActivity(ComponentName(packageName, "$packageName.Main"))
    removePackage(packageName)
}

/**
 * Marks the package disabled by the user while it stays installed. The trailing 0 is the flags
 * argument.
 */
fun Application.disableApp(packageName: String) =
    packageManager.setApplicationEnabledSetting(packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0)
