package com.quatetix.calculatorvault.app

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import com.quatetix.calculatorvault.core.database.CalculatorVaultDatabase
import com.quatetix.calculatorvault.core.datastore.security.SecurityPreferencesDataSource
import com.quatetix.calculatorvault.core.guide.GuidePreferences
import com.quatetix.calculatorvault.feature.hiddenapp.data.AppIconProvider
import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppPreferences
import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppRepository
import com.quatetix.calculatorvault.feature.hiddenapp.data.RoomHiddenAppStore
import com.quatetix.calculatorvault.feature.hiddenapp.domain.AndroidHiddenAppRuntime
import com.quatetix.calculatorvault.feature.hiddenapp.domain.AndroidLauncherAppSource
import com.quatetix.calculatorvault.feature.hiddenapp.domain.FilteringInstalledAppScanner
import com.quatetix.calculatorvault.feature.hiddenapp.domain.LaunchHiddenAppUseCase
import com.quatetix.calculatorvault.feature.onboarding.data.GuideLegacyUsageRepository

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

    // Hidden apps: the installed launchable apps, the stored list and its own preferences file.
    val appIconProvider by lazy { AppIconProvider(packageManager) }
    private val hiddenAppStore by lazy { RoomHiddenAppStore(database) }
    private val hiddenAppRuntime by lazy { AndroidHiddenAppRuntime(this) }
    val installedAppScanner by lazy { FilteringInstalledAppScanner(AndroidLauncherAppSource(packageManager), packageName) }
    val hiddenAppRepository by lazy { HiddenAppRepository(hiddenAppStore, installedAppScanner, hiddenAppRuntime) }
    val launchHiddenAppUseCase by lazy { LaunchHiddenAppUseCase(hiddenAppRuntime, hiddenAppStore) }
    val hiddenAppPreferences by lazy {
        HiddenAppPreferences(PreferenceDataStoreFactory.create { preferencesDataStoreFile("hidden_app_preferences") })
    }
}
