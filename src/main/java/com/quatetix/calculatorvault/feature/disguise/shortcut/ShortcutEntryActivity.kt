/*
 * Handles a tap on a disguise shortcut without drawing anything of its own. After the privacy
 * consent check it launches the target through LaunchDisguisedTargetUseCase, shows a long toast
 * for any failure, and finishes.
 */
package com.quatetix.calculatorvault.feature.disguise.shortcut

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.core.privacy.requirePrivacyConsent
import kotlinx.coroutines.launch

/**
 * What a disguise shortcut opens: it shows nothing of its own, opens the entry's target app and
 * finishes, telling the user why when the app cannot be opened.
 */
class ShortcutEntryActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as CalculatorVaultApp
        // A missing extra is not handled by returning early here; it becomes the invalid-request
        // message below.
        val shortcutId = intent.getStringExtra(EXTRA_SHORTCUT_ID)
        lifecycleScope.launch {
            // Without consent this restarts the app at its start screen and finishes.
            if (!requirePrivacyConsent()) return@launch
            // A null id skips the use case and falls into the null branch. Success maps to no
            // message.
            val failure = when (if (shortcutId == null) null else app.launchDisguisedTargetUseCase(shortcutId)) {
                LaunchDisguisedTargetResult.Success -> null
                null -> R.string.disguise_shortcut_invalid_request
                LaunchDisguisedTargetResult.EntryMissing -> R.string.disguise_shortcut_missing_title
                LaunchDisguisedTargetResult.TargetDisabled -> R.string.disguise_shortcut_target_disabled
                LaunchDisguisedTargetResult.TargetNotInstalled -> R.string.disguise_shortcut_target_uninstalled
                LaunchDisguisedTargetResult.NoLaunchIntent -> R.string.disguise_shortcut_no_launcher
                LaunchDisguisedTargetResult.SecurityBlocked -> R.string.disguise_shortcut_launch_blocked
                LaunchDisguisedTargetResult.ActivityNotFound -> R.string.disguise_shortcut_target_unavailable
                LaunchDisguisedTargetResult.Failed -> R.string.disguise_shortcut_launch_failed
            }
            // Uses the application context so the toast stays visible after this activity
            // finishes.
            if (failure != null) Toast.makeText(applicationContext, failure, Toast.LENGTH_LONG).show()
            // Reached on every path once consent has been given, so the activity never stays open.
            finish()
        }
    }

    companion object {
        /**
         * Must match the extra that disguiseShortcut puts into each shortcut's intent.
         */
        const val EXTRA_SHORTCUT_ID = "com.quatetix.calculatorvault.extra.DISGUISE_SHORTCUT_ID"
    }
}
