/*
 * Builds, once per process, the shared objects the rest of the app reaches through the
 * Application: one Room database, four Preferences DataStore files, the password hasher and
 * stores, the vault session, and the repositories and use cases for hidden apps, disguise
 * shortcuts, app lock, WeChat login, private media and settings. Nearly every member is a lazy
 * property, so each object is created on first access and then reused. Objects that need the same
 * dependency receive the one instance, such as database, installedAppScanner, hiddenAppRuntime or
 * securityPreferencesDataSource. applicationScope and vaultSessionManager are created eagerly with
 * the object. onCreate hooks the session to the process lifecycle and starts the consent-gated
 * SDKs in the background.
 */
package com.quatetix.calculatorvault.app

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import com.quatetix.calculatorvault.BuildConfig
import com.quatetix.calculatorvault.core.analytics.AnalyticsInitializer
import com.quatetix.calculatorvault.core.analytics.UmengAnalyticsTracker
import com.quatetix.calculatorvault.core.database.CalculatorVaultDatabase
import com.quatetix.calculatorvault.core.datastore.security.SecurityPreferencesDataSource
import com.quatetix.calculatorvault.core.guide.GuidePreferences
import com.quatetix.calculatorvault.core.monitoring.BuglyInitializer
import com.quatetix.calculatorvault.core.privacy.PrivacyWithdrawalController
import com.quatetix.calculatorvault.core.security.PasswordHasher
import com.quatetix.calculatorvault.core.security.PasswordRecoveryRepository
import com.quatetix.calculatorvault.core.security.Pbkdf2PasswordHasher
import com.quatetix.calculatorvault.core.security.VaultUnlockUseCase
import com.quatetix.calculatorvault.core.security.session.AppLifecycleObserver
import com.quatetix.calculatorvault.core.security.session.VaultSessionManager
import com.quatetix.calculatorvault.core.thirdparty.ThirdPartySdkInitializer
import com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryRepository
import com.quatetix.calculatorvault.feature.disguise.shortcut.LaunchDisguisedTargetUseCase
import com.quatetix.calculatorvault.feature.disguise.shortcut.RequestPinShortcutUseCase
import com.quatetix.calculatorvault.feature.disguise.shortcut.ShortcutRepository
import com.quatetix.calculatorvault.feature.disguise.shortcut.ShortcutSyncManager
import com.quatetix.calculatorvault.feature.applock.data.AppLockRepository
import com.quatetix.calculatorvault.feature.hiddenapp.data.AppIconProvider
import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppPreferences
import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppRepository
import com.quatetix.calculatorvault.feature.hiddenapp.data.RoomHiddenAppStore
import com.quatetix.calculatorvault.feature.hiddenapp.domain.AndroidHiddenAppRuntime
import com.quatetix.calculatorvault.feature.hiddenapp.domain.AndroidLauncherAppSource
import com.quatetix.calculatorvault.feature.hiddenapp.domain.FilteringInstalledAppScanner
import com.quatetix.calculatorvault.feature.hiddenapp.domain.LaunchHiddenAppUseCase
import com.quatetix.calculatorvault.feature.login.data.AndroidWeChatSdkBridge
import com.quatetix.calculatorvault.feature.login.data.LoginPromptPreferences
import com.quatetix.calculatorvault.feature.login.data.SharedPreferencesWeChatAuthorizationStore
import com.quatetix.calculatorvault.feature.login.domain.PendingWeChatServerLoginEntry
import com.quatetix.calculatorvault.feature.login.domain.WeChatAuthorizationCoordinator
import com.quatetix.calculatorvault.feature.onboarding.data.GuideLegacyUsageRepository
import com.quatetix.calculatorvault.feature.onboarding.data.OnboardingRepository
import com.quatetix.calculatorvault.feature.privatemedia.data.PrivateMediaStorage
import com.quatetix.calculatorvault.feature.privatemedia.data.SystemMediaRestoreManager
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultMediaRepository
import com.quatetix.calculatorvault.feature.privatemedia.domain.SystemMediaRemovalManager
import com.quatetix.calculatorvault.feature.settings.data.ChangePasswordRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The application object: it creates the program's shared objects once per process. */
class CalculatorVaultApp : Application() {
    // Local data: one database file and one DataStore file per store, each opened on first use.
    val database: CalculatorVaultDatabase by lazy {
        // Opened lazily, so the database file is first touched by whichever repository asks for a
        // DAO. No migrations are added to this builder, so the schema is whatever
        // CalculatorVaultDatabase declares.
        Room.databaseBuilder(this, CalculatorVaultDatabase::class.java, "calculator_vault.db").build()
    }
    val securityPreferencesDataSource by lazy {
        // DataStore allows only one active instance per file in a process. Holding each store in a
        // lazy property of the Application keeps every file here to a single instance.
        SecurityPreferencesDataSource(PreferenceDataStoreFactory.create { preferencesDataStoreFile("security_preferences") })
    }
    val guidePreferences by lazy {
        GuidePreferences(PreferenceDataStoreFactory.create { preferencesDataStoreFile("guide_preferences") })
    }
    val guideLegacyUsageRepository by lazy { GuideLegacyUsageRepository(database) }

    // Security core, session, onboarding, calculator unlock and the consent-gated SDKs.
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Created eagerly so the state exists before onCreate hands it to AppLifecycleObserver and
     * before any screen reads it; it starts Locked.
     */
    val vaultSessionManager = VaultSessionManager()
    val passwordHasher: PasswordHasher by lazy { Pbkdf2PasswordHasher() }
    val passwordRecoveryRepository by lazy { PasswordRecoveryRepository(this) }
    /**
     * Unlock, onboarding and password change all share this hasher and security store, so the
     * material written at setup or change is exactly what verify later reads.
     */
    val vaultUnlockUseCase by lazy { VaultUnlockUseCase(securityPreferencesDataSource, passwordHasher) }
    val onboardingRepository by lazy { OnboardingRepository(securityPreferencesDataSource, passwordHasher, passwordRecoveryRepository) }
    val analyticsTracker by lazy { UmengAnalyticsTracker(this) }
    val thirdPartySdkInitializer by lazy {
        // Both initializers read consent from the same security store. privacyWithdrawalController
        // below calls withdrawConsent on this same initializer instance.
        ThirdPartySdkInitializer(AnalyticsInitializer(this, securityPreferencesDataSource, analyticsTracker), BuglyInitializer(this, securityPreferencesDataSource))
    }

    // Hidden apps: the installed launchable apps, the stored list and its own preferences file.
    val appIconProvider by lazy { AppIconProvider(packageManager) }
    private val hiddenAppStore by lazy { RoomHiddenAppStore(database) }
    private val hiddenAppRuntime by lazy { AndroidHiddenAppRuntime(this) }
    /**
     * The app's own package name is handed to the filtering scanner. This one scanner instance is
     * shared by hidden apps, shortcut sync and app lock, so all of them see the same list of
     * launchable apps.
     */
    val installedAppScanner by lazy { FilteringInstalledAppScanner(AndroidLauncherAppSource(packageManager), packageName) }
    val hiddenAppRepository by lazy { HiddenAppRepository(hiddenAppStore, installedAppScanner, hiddenAppRuntime) }
    /**
     * Uses the same store and runtime instances as hiddenAppRepository, so a launch sees the list
     * that repository maintains.
     */
    val launchHiddenAppUseCase by lazy { LaunchHiddenAppUseCase(hiddenAppRuntime, hiddenAppStore) }
    val hiddenAppPreferences by lazy {
        HiddenAppPreferences(PreferenceDataStoreFactory.create { preferencesDataStoreFile("hidden_app_preferences") })
    }

    // App disguise: the saved entries, their home-screen shortcuts and the opening of their target apps.
    val disguiseEntryRepository by lazy { DisguiseEntryRepository(database.disguiseEntryDao()) }
    val shortcutRepository by lazy { ShortcutRepository(this) }
    val requestPinShortcutUseCase by lazy { RequestPinShortcutUseCase(this, disguiseEntryRepository) }
    val shortcutSyncManager by lazy { ShortcutSyncManager(this, installedAppScanner, hiddenAppRuntime) }
    val launchDisguisedTargetUseCase by lazy { LaunchDisguisedTargetUseCase(disguiseEntryRepository, hiddenAppRuntime) }

    // App lock: the stored lock entries over the same launchable apps.
    val appLockRepository by lazy { AppLockRepository(database.appLockDao(), installedAppScanner) }

    // WeChat login: the SDK bridge, the coordinator with its pending-request store and server
    // hand-off, and the once-per-install login prompt flag.
    internal val wechatSdk by lazy { AndroidWeChatSdkBridge(this, BuildConfig.WECHAT_APP_ID) }
    val wechatAuthorization by lazy {
        // The coordinator gets the SDK bridge, a SharedPreferences-backed store for pending
        // authorization, and the server login hand-off. Consent withdrawal cancels through this
        // same instance.
        WeChatAuthorizationCoordinator(wechatSdk, SharedPreferencesWeChatAuthorizationStore(this), PendingWeChatServerLoginEntry())
    }
    internal val loginPromptPreferences by lazy {
        LoginPromptPreferences(PreferenceDataStoreFactory.create { preferencesDataStoreFile("login_prompt_preferences") })
    }

    // Private album: copies in app-private files, restores into and removals from the system gallery.
    val vaultMediaRepository by lazy {
        // The private storage and the restore manager are created inline, so only this repository
        // holds them.
        VaultMediaRepository(this, database.vaultAlbumDao(), database.vaultMediaDao(), PrivateMediaStorage(this), SystemMediaRestoreManager(this))
    }
    val systemMediaRemovalManager by lazy { SystemMediaRemovalManager(this) }

    /**
     * Reads the whole security record for one flag. A fresh install reports false, because read
     * defaults a missing key to false.
     */
    suspend fun hasPrivacyConsent(): Boolean = securityPreferencesDataSource.read().privacyAccepted

    // Settings: password change, and consent withdrawal (stored, SDKs stopped, vault locked, then a restart).
    val changePasswordRepository by lazy { ChangePasswordRepository(securityPreferencesDataSource, passwordHasher, passwordRecoveryRepository) }
    /**
     * Withdrawal runs on applicationScope. persistAndStopSdks stores consent as false and raises
     * privacyWithdrawn inside the SDK initializer's withdrawal block, then cancels WeChat
     * authorization. endSessions locks the vault. PrivacyWithdrawalController decides when each
     * lambda is called.
     */
    val privacyWithdrawalController by lazy {
        PrivacyWithdrawalController(
            applicationScope,
            persistAndStopSdks = {
                thirdPartySdkInitializer.withdrawConsent {
                    securityPreferencesDataSource.setPrivacyAccepted(false)
                    // Set only after the store write returns, so the flag never reads true while
                    // the stored consent is still true.
                    privacyWithdrawn = true
                }
                wechatAuthorization.cancel(privacyWithdrawn = true)
            },
            endSessions = vaultSessionManager::lock,
        )
    }

    /** True once a withdrawal is saved in this process (a later launch reads the store instead). */
    @Volatile
    var privacyWithdrawn = false
        private set

    override fun onCreate() {
        super.onCreate()
        // Observing the process-wide lifecycle, not one activity, means only the whole app going
        // to the background reaches the session manager.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(vaultSessionManager))
        // Consent given on an earlier launch starts the SDKs now; without it this does nothing.
        applicationScope.launch { thirdPartySdkInitializer.initializeIfAllowed() }
    }
}
