/*
 * Relays the start and stop callbacks of the lifecycle owner it observes to the vault session
 * manager.
 */
package com.quatetix.calculatorvault.core.security.session

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppLifecycleObserver(
    private val sessionManager: VaultSessionManager,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        sessionManager.onAppForegrounded()
    }

    /**
     * Follows onStart in the owner's lifecycle order.
     */
    override fun onStop(owner: LifecycleOwner) {
        sessionManager.onAppBackgrounded()
    }
}
