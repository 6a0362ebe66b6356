/*
 * Declares the queries on app_lock_entries. There is a count and a live list of enabled packages,
 * an insert that leaves an existing row alone, and an update by package name. The insert and
 * update work together: AppLockRepository tries the insert first and updates only when it was
 * ignored.
 */
package com.quatetix.calculatorvault.feature.applock.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface AppLockDao {
    @Query("SELECT COUNT(*) FROM app_lock_entries WHERE enabled = 1")
    suspend fun countEnabledEntries(): Int

    @Query("SELECT package_name FROM app_lock_entries WHERE enabled = 1")
    fun observeEnabledPackageNames(): Flow<List<String>>

    /**
     * IGNORE turns an insert for an existing package_name into a no-op that returns -1.
     * AppLockRepository checks for that value to fall back to updateEnabled.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: AppLockEntryEntity): Long

    @Query("UPDATE app_lock_entries SET app_name_snapshot = :appName, enabled = :enabled, updated_at = :updatedAt WHERE package_name = :packageName")
    suspend fun updateEnabled(packageName: String, appName: String, enabled: Boolean, updatedAt: Long): Int
}
