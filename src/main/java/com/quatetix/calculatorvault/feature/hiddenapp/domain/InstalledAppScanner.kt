/*
 * Contract to list installed apps or look one up; resolve may return null.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.domain

interface InstalledAppScanner {
    suspend fun scan(): List<InstalledApp>

    suspend fun resolve(packageName: String): InstalledApp?
}
