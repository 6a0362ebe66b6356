/*
 * Models the vault session as either a locked or an unlocked singleton state.
 */
package com.quatetix.calculatorvault.core.security.session

sealed interface VaultSessionState {
    data object Locked : VaultSessionState
    data object Unlocked : VaultSessionState
}
