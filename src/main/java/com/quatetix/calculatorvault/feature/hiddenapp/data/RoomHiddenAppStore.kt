/*
 * Keeps the list of hidden apps in the Room database through its hidden-app DAO, passing its flows
 * through and turning package names into a set. Adding, bulk removal and reordering run inside a
 * Room transaction, so each applies all of its rows or none. Single-row writes report success when
 * at least one row changed.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.data

import androidx.room.withTransaction
import com.quatetix.calculatorvault.core.database.CalculatorVaultDatabase
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RoomHiddenAppStore(
    private val database: CalculatorVaultDatabase
) : HiddenAppStore {

    private val dao = database.hiddenAppDao()

    override fun observeAll(): Flow<List<HiddenAppEntity>> = dao.observeAll()

    override fun observeRecent(limit: Int): Flow<List<HiddenAppEntity>> = dao.observeRecentlyOpened(limit)

    override fun observePackageNames(): Flow<Set<String>> =
        dao.observeAllPackageNames().map { it.toSet() }

    override suspend fun addUnique(apps: List<InstalledApp>, addedAt: Long): Int = database.withTransaction {
        // Duplicate package names keep their first entry, and packages already stored are skipped.
        // New rows get sort orders counting up from the current maximum: a maximum of 4 gives 5, 6
        // and so on, and an empty table starts at 0.
        val uniqueApps = apps.distinctBy { it.packageName }
        if (uniqueApps.isEmpty()) return@withTransaction 0

        val existingPackages = dao.findExistingPackageNames(uniqueApps.map { it.packageName }).toSet()
        var nextSortOrder = (dao.maxSortOrder() ?: -1) + 1
        val entities = uniqueApps
            .filter { app -> app.packageName !in existingPackages }
            .map { app ->
                HiddenAppEntity(
                    packageName = app.packageName,
                    appName = app.appName,
                    hiddenAt = addedAt,
                    sortOrder = nextSortOrder++
                )
            }

        // Row ids equal to INSERT_IGNORED are not counted as added.
        dao.insertAll(entities).count { rowId -> rowId != INSERT_IGNORED }
    }

    override suspend fun remove(packageName: String): Boolean =
        dao.deleteByPackageName(packageName) > 0

    override suspend fun removeMany(packageNames: List<String>): Int {
        val targets = packageNames.distinct()
        if (targets.isEmpty()) return 0
        return database.withTransaction {
            dao.deleteByPackageNames(targets)
        }
    }

    override suspend fun updateManualOrder(packageNames: List<String>): Boolean {
        val ordered = packageNames.distinct()
        // An empty list changes nothing and counts as success.
        if (ordered.isEmpty()) return true
        return database.withTransaction {
            ordered.forEachIndexed { index, packageName ->
                val updated = dao.updateSortOrder(packageName = packageName, sortOrder = index)
                // A package that isn't stored makes check throw, which rolls back every order
                // update already made in this transaction.
                check(updated == 1)
            }
            true
        }
    }

    override suspend fun markOpened(packageName: String, openedAt: Long): Boolean =
        dao.markOpened(packageName, openedAt) > 0

    override suspend fun clearRecentHistory(): Int = dao.clearRecentHistory()

    private companion object {
        const val INSERT_IGNORED = -1L
    }
}
