/*
 * Holds one package name together with its app name as a value.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.domain

data class InstalledApp(
    val packageName: String,
    val appName: String,
)
