package com.quatetix.calculatorvault.feature.applock.data

import androidx.room.Dao
import androidx.room.Query

@Dao
interface AppLockDao {
    @Query("SELECT COUNT(*) FROM app_lock_entries WHERE enabled = 1")
    suspend fun countEnabledEntries(): Int
}
