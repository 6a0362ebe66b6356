/*
 * Puts the store, the installed-app scanner and the package runtime behind one class. Full-row
 * reads come from the store and are mapped to HiddenApp, with availability looked up live for each
 * package. The name and count flows pass the store's set through. Writes go straight to the store,
 * and addUnique takes its timestamp from the injected clock.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.data

import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppRuntime
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledAppScanner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The hidden-app list shared by the picker, the hidden-app screen and the app-management hub:
 * stored rows joined with each package's current availability on the device.
 */
class HiddenAppRepository(
    private val store: HiddenAppStore,
    private val scanner: InstalledAppScanner,
    private val runtime: HiddenAppRuntime,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    /**
     * Availability is checked only when the store emits. A package removed from the device keeps
     * its old status here until the table next changes.
     */
    fun observeHiddenApps(): Flow<List<HiddenApp>> = store.observeAll().map { it.withAvailability() }

    fun observeRecentApps(limit: Int): Flow<List<HiddenApp>> = store.observeRecent(limit).map { it.withAvailability() }

    fun observePackageNames(): Flow<Set<String>> = store.observePackageNames()

    /**
     * Counts the store's set of names, so the result is the number of distinct stored packages.
     */
    fun observeCount(): Flow<Int> = store.observePackageNames().map { it.size }

    /** The installed apps that can be hidden, sorted by name. */
    suspend fun scanInstalledApps(): List<InstalledApp> = scanner.scan()

    /**
     * clock() is read once per call, so every app added in one batch shares the same added time.
     */
    suspend fun addUnique(apps: List<InstalledApp>): Int = store.addUnique(apps, clock())

    suspend fun remove(packageName: String): Boolean = store.remove(packageName)

    suspend fun removeMany(packageNames: List<String>): Int = store.removeMany(packageNames)

    suspend fun updateManualOrder(packageNames: List<String>): Boolean = store.updateManualOrder(packageNames)

    suspend fun clearRecentHistory(): Int = store.clearRecentHistory()

    suspend fun openSettings(packageName: String): Boolean = runtime.openSettings(packageName)

    /**
     * Calls runtime.resolve once per row, one row after another, so mapping cost grows with list
     * length. appName comes from the stored snapshot, not the label that resolve reports.
     */
    private suspend fun List<HiddenAppEntity>.withAvailability(): List<HiddenApp> = map { entity ->
        HiddenApp(
            packageName = entity.packageName,
            appName = entity.appName,
            sortOrder = entity.sortOrder,
            addedAt = entity.hiddenAt,
            lastOpenedAt = entity.lastOpenedAt,
            availability = runtime.resolve(entity.packageName).availability,
        )
    }
}
