/*
 * Declares the single Room database with five tables: hidden apps, disguise entries, app lock
 * entries, vault albums and vault media. Each table is reached through its own DAO accessor, Room
 * supplies the implementation, and CalculatorVaultApp builds one instance and passes the DAOs to
 * the repositories.
 */
package com.quatetix.calculatorvault.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.quatetix.calculatorvault.feature.applock.data.AppLockDao
import com.quatetix.calculatorvault.feature.applock.data.AppLockEntryEntity
import com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryDao
import com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryEntity
import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppDao
import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppEntity
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultAlbumDao
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultAlbumEntity
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultMediaDao
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultMediaEntity

/**
 * Room checks version 7 against the version stored in the file on disk. exportSchema false means
 * no schema file is written at build time.
 */
@Database(
    entities = [
        HiddenAppEntity::class,
        DisguiseEntryEntity::class,
        AppLockEntryEntity::class,
        VaultAlbumEntity::class,
        VaultMediaEntity::class,
    ],
    version = 7,
    exportSchema = false,
)
abstract class CalculatorVaultDatabase : RoomDatabase() {
    abstract fun hiddenAppDao(): HiddenAppDao

    abstract fun disguiseEntryDao(): DisguiseEntryDao

    /**
     * Its implementation is AppLockDao_Impl; CalculatorVaultApp passes it to AppLockRepository.
     */
    abstract fun appLockDao(): AppLockDao

    abstract fun vaultAlbumDao(): VaultAlbumDao

    abstract fun vaultMediaDao(): VaultMediaDao
}
