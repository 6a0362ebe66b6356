/*
 * Maps one row of app_lock_entries. package_name is the primary key, so each package has at most
 * one row. enabled is stored as 0 or 1 and says whether the package is locked, and the times are
 * the Long values AppLockRepository's clock returns.
 */
package com.quatetix.calculatorvault.feature.applock.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_lock_entries")
data class AppLockEntryEntity(
    @PrimaryKey @ColumnInfo(name = "package_name") val packageName: String,
    @ColumnInfo(name = "app_name_snapshot") val appName: String,
    @ColumnInfo(name = "enabled") val enabled: Boolean,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
)
