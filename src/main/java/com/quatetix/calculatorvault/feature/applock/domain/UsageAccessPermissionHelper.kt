/*
 * Reports whether this app holds the usage-stats app-op and opens the system screen where the user
 * can grant it. Nothing is cached, so each call to hasUsageAccess reads the current mode.
 */
package com.quatetix.calculatorvault.feature.applock.domain

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.provider.Settings

/** Usage access lets App lock see which app is in front; the user grants it in system settings. */
class UsageAccessPermissionHelper(private val context: Context) {
    fun hasUsageAccess(): Boolean {
        // The app-op is checked for this app's own uid and package. From Android Q the
        // non-deprecated unsafeCheckOpNoThrow is used, and older releases fall back to
        // checkOpNoThrow.
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        } else {
            @Suppress("DEPRECATION")
            appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        }
        // Only MODE_ALLOWED counts as granted. Any other mode, MODE_DEFAULT included, reads as no
        // access.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun openUsageAccessSettings() {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the
        // application context that AppLockViewModel.Factory passes in.
        context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
