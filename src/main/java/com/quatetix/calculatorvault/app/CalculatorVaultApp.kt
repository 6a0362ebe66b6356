package com.quatetix.calculatorvault.app

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import com.quatetix.calculatorvault.core.database.CalculatorVaultDatabase
import com.quatetix.calculatorvault.core.datastore.security.SecurityPreferencesDataSource
import com.quatetix.calculatorvault.core.guide.GuidePreferences
import com.quatetix.calculatorvault.feature.onboarding.data.GuideLegacyUsageRepository
import com.quatetix.calculatorvault.feature.privatemedia.data.PrivateMediaStorage
import com.quatetix.calculatorvault.feature.privatemedia.data.SystemMediaRestoreManager
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultMediaRepository
import com.quatetix.calculatorvault.feature.privatemedia.domain.SystemMediaRemovalManager

/** The application object: it creates the program's shared objects once per process. */
class CalculatorVaultApp : Application() {
    // Local data: one database file and one DataStore file per store, each opened on first use.
    val database: CalculatorVaultDatabase by lazy {
        Room.databaseBuilder(this, CalculatorVaultDatabase::class.java, "calculator_vault.db").build()
    }
    val securityPreferencesDataSource by lazy {
        SecurityPreferencesDataSource(PreferenceDataStoreFactory.create { preferencesDataStoreFile("security_preferences") })
    }
    val guidePreferences by lazy {
        GuidePreferences(PreferenceDataStoreFactory.create { preferencesDataStoreFile("guide_preferences") })
    }
    val guideLegacyUsageRepository by lazy { GuideLegacyUsageRepository(database) }

    // Private album: copies in app-private files, restores into and removals from the system gallery.
    val vaultMediaRepository by lazy {
        VaultMediaRepository(this, database.vaultAlbumDao(), database.vaultMediaDao(), PrivateMediaStorage(this), SystemMediaRestoreManager(this))
    }
    val systemMediaRemovalManager by lazy { SystemMediaRemovalManager(this) }
}
