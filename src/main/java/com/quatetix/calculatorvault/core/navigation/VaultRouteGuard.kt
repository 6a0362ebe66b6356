package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.core.security.session.VaultSessionState

enum class VaultAccessDecision { Allow, RedirectToCalculator }

/** The vault is shown only while the session is unlocked; a locked session goes back to the calculator. */
object VaultRouteGuard {
    fun decide(state: VaultSessionState): VaultAccessDecision = when (state) {
        VaultSessionState.Unlocked -> VaultAccessDecision.Allow
        VaultSessionState.Locked -> VaultAccessDecision.RedirectToCalculator
    }
}
