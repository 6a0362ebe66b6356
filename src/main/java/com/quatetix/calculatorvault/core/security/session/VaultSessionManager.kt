package com.quatetix.calculatorvault.core.security.session

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The vault session: Locked at start, Unlocked by the calculator's password check, and Locked
 * again on leaving the vault or when the app goes to the background.
 */
class VaultSessionManager {
    private val mutableState = MutableStateFlow<VaultSessionState>(VaultSessionState.Locked)
    val state: StateFlow<VaultSessionState> = mutableState.asStateFlow()

    fun isUnlocked(): Boolean = state.value == VaultSessionState.Unlocked

    fun unlock() {
        mutableState.value = VaultSessionState.Unlocked
    }

    fun lock() {
        mutableState.value = VaultSessionState.Locked
    }

    // Set while a system activity the vault opened itself (a picker, a delete confirmation) is in front.
    private var keepForExternalActivity = false

    /** The next trip to the background is the vault's own round trip to a system activity: it doesn't lock. */
    fun keepUnlockedForExternalActivity() {
        keepForExternalActivity = true
    }

    fun onAppBackgrounded() {
        if (!keepForExternalActivity) lock()
    }

    /** Coming back changes nothing: a session locked in the background stays locked until the calculator unlocks it. */
    fun onAppForegrounded() = Unit

    /** Back in the vault's own activity: a round trip, if any, is over. */
    fun onHostActivityResumed() {
        keepForExternalActivity = false
    }
}
