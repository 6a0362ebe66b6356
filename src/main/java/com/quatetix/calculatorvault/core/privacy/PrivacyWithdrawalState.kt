/*
 * Withdrawal progress; withdraw starts only from Idle or Failed.
 */
package com.quatetix.calculatorvault.core.privacy

enum class PrivacyWithdrawalState {
    Idle,
    Saving,
    Failed,
    RestartRequired,
}
