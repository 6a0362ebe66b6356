package com.quatetix.calculatorvault.feature.hiddenapp.domain

/** A stored hidden app joined with what the device currently reports for its package. */
data class HiddenApp(
    val packageName: String,
    val appName: String,
    val sortOrder: Int,
    val addedAt: Long,
    val lastOpenedAt: Long?,
    val availability: InstalledAppAvailability,
)
