/*
 * Resolved state of one package; appName is nullable, while availability is required.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.domain

data class InstalledAppRuntimeInfo(
    val packageName: String,
    val appName: String?,
    val availability: InstalledAppAvailability,
)
