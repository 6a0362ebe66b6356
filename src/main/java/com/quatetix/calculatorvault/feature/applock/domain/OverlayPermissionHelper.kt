package com.quatetix.calculatorvault.feature.applock.domain

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Display over other apps lets App lock cover a locked app; the user grants it in system settings. */
class OverlayPermissionHelper(private val context: Context) {
    fun hasOverlayPermission(): Boolean = Settings.canDrawOverlays(context)

    fun openOverlayPermissionSettings() {
        context.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}
