package com.quatetix.calculatorvault.app

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import com.quatetix.calculatorvault.BuildConfig
import com.quatetix.calculatorvault.core.database.CalculatorVaultDatabase
import com.quatetix.calculatorvault.core.datastore.security.SecurityPreferencesDataSource
import com.quatetix.calculatorvault.core.guide.GuidePreferences
import com.quatetix.calculatorvault.feature.login.data.AndroidWeChatSdkBridge
import com.quatetix.calculatorvault.feature.login.data.LoginPromptPreferences
import com.quatetix.calculatorvault.feature.login.data.SharedPreferencesWeChatAuthorizationStore
import com.quatetix.calculatorvault.feature.login.domain.PendingWeChatServerLoginEntry
import com.quatetix.calculatorvault.feature.login.domain.WeChatAuthorizationCoordinator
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

    // WeChat login: the SDK bridge, the coordinator with its pending-request store and server
    // hand-off, and the once-per-install login prompt flag.
    internal val wechatSdk by lazy { AndroidWeChatSdkBridge(this, BuildConfig.WECHAT_APP_ID) }
    val wechatAuthorization by lazy {
        WeChatAuthorizationCoordinator(wechatSdk, SharedPreferencesWeChatAuthorizationStore(this), PendingWeChatServerLoginEntry())
    }
    internal val loginPromptPreferences by lazy {
        LoginPromptPreferences(PreferenceDataStoreFactory.create { preferencesDataStoreFile("login_prompt_preferences") })
    }

    // Privacy consent as stored by onboarding; privacyWithdrawn turns true once a withdrawal is saved.
    suspend fun hasPrivacyConsent() = securityPreferencesDataSource.read().privacyAccepted
    var privacyWithdrawn = false
}
