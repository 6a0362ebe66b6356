package com.quatetix.calculatorvault.feature.applock.domain

/**
 * An installed launchable app as the App lock list shows it, with its stored lock state and
 * whether it is excluded from App lock.
 */
data class LockableApp(
    val packageName: String,
    val appName: String,
    val locked: Boolean,
    val excluded: Boolean = false,
)
