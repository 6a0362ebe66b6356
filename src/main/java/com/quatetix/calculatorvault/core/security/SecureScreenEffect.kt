package com.quatetix.calculatorvault.core.security

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun SecureScreenEffect() {
    val context = LocalContext.current
    // When no Activity is found, the effect sets no flag.
    val activity = context.findActivity()

    // Blocks screenshots and recent-apps previews while this composable is shown
    DisposableEffect(activity) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // Clears the flag on leaving composition, so later screens can be captured again.
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}

private fun Context.findActivity(): Activity? {
    var current = this
    while (current is ContextWrapper) {
        if (current is Activity) {
            return current
        }
        // Unwraps nested ContextWrappers, since the composition context may wrap the Activity.
        current = current.baseContext
    }
    return null
}
