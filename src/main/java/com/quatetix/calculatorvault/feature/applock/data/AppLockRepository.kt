package com.quatetix.calculatorvault.feature.applock.data

import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledAppScanner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The App lock entries (one row per package, kept when unlocked) over the launchable apps the
 * hidden-app picker lists too.
 */
class AppLockRepository(
    private val dao: AppLockDao,
    private val scanner: InstalledAppScanner,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    fun observeLockedPackages(): Flow<Set<String>> = dao.observeEnabledPackageNames().map { it.toSet() }

    /** The installed apps that can be locked, sorted by name. */
    suspend fun scanInstalledApps(): List<InstalledApp> = scanner.scan()

    /**
     * False when the package cannot be locked: this app itself, or one that is no longer a
     * launchable user app. A first save creates the row; later ones keep its created_at.
     */
    suspend fun setLocked(packageName: String, locked: Boolean): Boolean {
        val app = scanner.resolve(packageName) ?: return false
        val now = clock()
        if (dao.insert(AppLockEntryEntity(app.packageName, app.appName, locked, now, now)) == -1L) {
            dao.updateEnabled(app.packageName, app.appName, locked, now)
        }
        return true
    }
}
