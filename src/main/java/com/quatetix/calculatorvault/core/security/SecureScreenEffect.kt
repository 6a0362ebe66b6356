package com.quatetix.calculatorvault.core.security

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import java.util.WeakHashMap

@Composable
fun SecureScreenEffect() {
    val context = LocalContext.current
    // When no Activity is found, the effect sets no flag.
    val activity = context.findActivity()

    // Blocks screenshots and recent-apps previews while this composable is shown
    DisposableEffect(activity) {
        val window = activity?.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        window?.let { secureScreenCounts[it] = (secureScreenCounts[it] ?: 0) + 1 }
        // Clears the flag when the window's last secure screen leaves composition, so an old
        // screen disposed after the next one has set the flag leaves it set, and later screens can
        // be captured again.
        onDispose {
            window?.let {
                val remaining = (secureScreenCounts[it] ?: 1) - 1
                if (remaining > 0) {
                    secureScreenCounts[it] = remaining
                } else {
                    secureScreenCounts.remove(it)
                    it.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }
    }
}

/** How many secure screens each window shows now; touched on the main thread only. */
private val secureScreenCounts = WeakHashMap<Window, Int>()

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
