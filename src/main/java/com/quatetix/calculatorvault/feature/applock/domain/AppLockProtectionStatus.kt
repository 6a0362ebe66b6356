package com.quatetix.calculatorvault.feature.applock.domain

/** What the App lock status card reports. */
enum class AppLockProtectionStatus {
    Protecting,
    NeedsPermission,
    NotRunning,
    NoLockedApps,
}
