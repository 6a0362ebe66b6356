package com.quatetix.calculatorvault.feature.hiddenapp.data

import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp
import kotlinx.coroutines.flow.Flow

/** Where the hidden-app list, its order and its open history are kept. */
interface HiddenAppStore {
    fun observeAll(): Flow<List<HiddenAppEntity>>

    fun observeRecent(limit: Int): Flow<List<HiddenAppEntity>>

    fun observePackageNames(): Flow<Set<String>>

    /** Returns how many of the apps were new. */
    suspend fun addUnique(apps: List<InstalledApp>, addedAt: Long): Int

    suspend fun remove(packageName: String): Boolean

    suspend fun removeMany(packageNames: List<String>): Int

    suspend fun updateManualOrder(packageNames: List<String>): Boolean

    suspend fun markOpened(packageName: String, openedAt: Long): Boolean

    suspend fun clearRecentHistory(): Int
}
