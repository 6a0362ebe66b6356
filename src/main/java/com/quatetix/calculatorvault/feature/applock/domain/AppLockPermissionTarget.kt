package com.quatetix.calculatorvault.feature.applock.domain

/** The system permission a lock waits for; usage access is asked for first. */
enum class AppLockPermissionTarget {
    UsageAccess,
    Overlay,
}
