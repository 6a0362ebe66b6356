/*
 * Starts the Umeng SDK only after the stored privacy consent is confirmed, and stops reporting
 * when consent is withdrawn. initializeIfAllowed reads SecurityPreferencesDataSource, configures
 * the SDK once, then enables the shared UmengAnalyticsTracker through markInitialized.
 * withdrawConsent disables that tracker and, if the SDK was started, the SDK as well. An
 * AtomicBoolean guards against repeated or concurrent starts.
 */
package com.quatetix.calculatorvault.core.analytics

import android.content.Context
import com.quatetix.calculatorvault.core.datastore.security.SecurityPreferencesDataSource
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean

class AnalyticsInitializer(
    context: Context,
    private val consentDataSource: SecurityPreferencesDataSource,
    private val tracker: UmengAnalyticsTracker,
) {
    private val appContext = context.applicationContext
    private val initialized = AtomicBoolean(false)

    /**
     * 撤回隐私协议后立即关闭 SDK 上报；已初始化时再调用 SDK 层停用。
     */
    fun withdrawConsent() {
        tracker.disable()
        if (initialized.get()) {
            MobclickAgent.disable()
        }
    }

    suspend fun initializeIfAllowed() {
        if (initialized.get()) return

        val privacyAccepted = runCatching {
            consentDataSource.read().privacyAccepted
        }.onFailure { throwable ->
            debugLog("analytics consent read failed, skip init", throwable)
            // This returns from initializeIfAllowed itself, so getOrThrow only ever sees a
            // success.
            return
        }.getOrThrow()

        if (!privacyAccepted) {
            debugLog("analytics consent=false, skip init")
            return
        }

        if ("YOUR_UMENG_APP_KEY".isBlank()) {
            debugLog("analytics app key missing, skip init")
            return
        }

        // Two callers can both pass the first check; only the one that flips false to true
        // continues.
        if (!initialized.compareAndSet(false, true)) return

        runCatching {
            UMConfigure.setLogEnabled(false)
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
            UMConfigure.init(
                appContext,
                "YOUR_UMENG_APP_KEY",
                "official",
                UMConfigure.DEVICE_TYPE_PHONE,
                null,
            )
            tracker.markInitialized()
            debugLog("analytics init success")
        }.onFailure { throwable ->
            initialized.set(false)
            debugLog("analytics init failed", throwable)
        }
    }

    private fun debugLog(message: String, error: Throwable? = null) {
    }

    private companion object {
        const val LOG_TAG = "CV_ANALYTICS"
    }
}
