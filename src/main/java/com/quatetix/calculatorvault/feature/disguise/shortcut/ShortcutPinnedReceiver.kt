/*
 * Runs when the launcher accepts a pin request. It marks the matching entry accepted and, only
 * when that call returns true, records that a disguise shortcut was created.
 */
package com.quatetix.calculatorvault.feature.disguise.shortcut

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import kotlinx.coroutines.launch

/** The launcher's callback for an accepted pin request: records it and queues the "disguise created" guide. */
class ShortcutPinnedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val shortcutId = intent.getStringExtra(EXTRA_SHORTCUT_ID) ?: return
        val app = context.applicationContext as CalculatorVaultApp
        // goAsync keeps the broadcast alive while the repository work runs on the application
        // scope. finish runs in the finally block even when that work throws.
        val pending = goAsync()
        app.applicationScope.launch {
            try {
                if (app.disguiseEntryRepository.markShortcutAccepted(shortcutId)) {
                    app.guidePreferences.recordDisguiseShortcutCreated()
                }
            } finally {
                pending.finish()
            }
        }
    }

    companion object {
        const val EXTRA_SHORTCUT_ID = "com.quatetix.calculatorvault.extra.SHORTCUT_ID"
    }
}
