package com.quatetix.calculatorvault.app

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import androidx.lifecycle.ProcessLifecycleOwner
import com.quatetix.calculatorvault.core.analytics.AnalyticsInitializer
import com.quatetix.calculatorvault.core.analytics.UmengAnalyticsTracker
import com.quatetix.calculatorvault.core.monitoring.BuglyInitializer
import com.quatetix.calculatorvault.core.privacy.PrivacyWithdrawalController
import com.quatetix.calculatorvault.core.security.PasswordHasher
import com.quatetix.calculatorvault.core.security.PasswordRecoveryRepository
import com.quatetix.calculatorvault.core.security.Pbkdf2PasswordHasher
import com.quatetix.calculatorvault.core.security.VaultUnlockUseCase
import com.quatetix.calculatorvault.core.security.session.AppLifecycleObserver
import com.quatetix.calculatorvault.core.security.session.VaultSessionManager
import com.quatetix.calculatorvault.core.thirdparty.ThirdPartySdkInitializer
import com.quatetix.calculatorvault.feature.onboarding.data.OnboardingRepository
import com.quatetix.calculatorvault.feature.settings.data.ChangePasswordRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.quatetix.calculatorvault.core.database.CalculatorVaultDatabase
import com.quatetix.calculatorvault.core.datastore.security.SecurityPreferencesDataSource
import com.quatetix.calculatorvault.core.guide.GuidePreferences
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

    // Security core, session, onboarding, calculator unlock and the consent-gated SDKs.
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val vaultSessionManager = VaultSessionManager()
    val passwordHasher: PasswordHasher by lazy { Pbkdf2PasswordHasher() }
    val passwordRecoveryRepository by lazy { PasswordRecoveryRepository(this) }
    val vaultUnlockUseCase by lazy { VaultUnlockUseCase(securityPreferencesDataSource, passwordHasher) }
    val onboardingRepository by lazy { OnboardingRepository(securityPreferencesDataSource, passwordHasher, passwordRecoveryRepository) }
    val analyticsTracker by lazy { UmengAnalyticsTracker(this) }
    val thirdPartySdkInitializer by lazy {
        ThirdPartySdkInitializer(AnalyticsInitializer(this, securityPreferencesDataSource, analyticsTracker), BuglyInitializer(this, securityPreferencesDataSource))
    }

    suspend fun hasPrivacyConsent(): Boolean = securityPreferencesDataSource.read().privacyAccepted

    // Settings: password change, and consent withdrawal (stored, SDKs stopped, vault locked, then a restart).
    val changePasswordRepository by lazy { ChangePasswordRepository(securityPreferencesDataSource, passwordHasher, passwordRecoveryRepository) }
    val privacyWithdrawalController by lazy {
        PrivacyWithdrawalController(
            applicationScope,
            persistAndStopSdks = { thirdPartySdkInitializer.withdrawConsent { securityPreferencesDataSource.setPrivacyAccepted(false) } },
            endSessions = vaultSessionManager::lock,
        )
    }

    override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(vaultSessionManager))
        // Consent given on an earlier launch starts the SDKs now; without it this does nothing.
        applicationScope.launch { thirdPartySdkInitializer.initializeIfAllowed() }
    }
}
