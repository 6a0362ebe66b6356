/*
 * Declares the Room queries on the hidden_apps table. Three observing reads emit again whenever
 * the table changes, and two one-shot lookups (existing names and the highest sort_order) return
 * plain values. The write methods return a row count, so callers can tell a missed package from a
 * change. sort_order orders the full list, while last_opened_at drives the recent list and is the
 * only column cleared in bulk.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface HiddenAppDao {
    /**
     * Rows with equal sort_order values come back in no guaranteed order relative to each other.
     */
    @Query("SELECT * FROM hidden_apps ORDER BY sort_order ASC")
    fun observeAll(): Flow<List<HiddenAppEntity>>

    /**
     * Rows never opened, or reset by clearRecentHistory, have a null last_opened_at and are left
     * out. limit caps the rows kept after sorting newest first.
     */
    @Query("SELECT * FROM hidden_apps WHERE last_opened_at IS NOT NULL ORDER BY last_opened_at DESC LIMIT :limit")
    fun observeRecentlyOpened(limit: Int): Flow<List<HiddenAppEntity>>

    @Query("SELECT package_name FROM hidden_apps")
    fun observeAllPackageNames(): Flow<List<String>>

    @Query("SELECT package_name FROM hidden_apps WHERE package_name IN (:packageNames)")
    suspend fun findExistingPackageNames(packageNames: List<String>): List<String>

    /**
     * Returns null on an empty table, because MAX over no rows yields a single NULL.
     */
    @Query("SELECT MAX(sort_order) FROM hidden_apps")
    suspend fun maxSortOrder(): Int?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(entities: List<HiddenAppEntity>): List<Long>

    @Query("DELETE FROM hidden_apps WHERE package_name = :packageName")
    suspend fun deleteByPackageName(packageName: String): Int

    @Query("DELETE FROM hidden_apps WHERE package_name IN (:packageNames)")
    suspend fun deleteByPackageNames(packageNames: List<String>): Int

    @Query("UPDATE hidden_apps SET sort_order = :sortOrder WHERE package_name = :packageName")
    suspend fun updateSortOrder(packageName: String, sortOrder: Int): Int

    /**
     * Sets the time and increments open_count in one statement. An unknown package matches no row
     * and returns 0.
     */
    @Query("UPDATE hidden_apps SET last_opened_at = :openedAt, open_count = open_count + 1 WHERE package_name = :packageName")
    suspend fun markOpened(packageName: String, openedAt: Long): Int

    @Query("UPDATE hidden_apps SET last_opened_at = NULL WHERE last_opened_at IS NOT NULL")
    suspend fun clearRecentHistory(): Int
}
