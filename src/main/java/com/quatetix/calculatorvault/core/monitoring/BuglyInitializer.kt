/*
 * Starts Tencent Bugly crash reporting only after stored privacy consent reads as accepted, and
 * can shut it down again. Both methods share one AtomicBoolean that records whether this instance
 * started reporting. initializeIfAllowed sets it before calling the SDK and clears it if that call
 * throws. withdrawConsent acts only while it is set.
 */
package com.quatetix.calculatorvault.core.monitoring

import android.content.Context
import com.quatetix.calculatorvault.core.datastore.security.SecurityPreferencesDataSource
import com.tencent.bugly.crashreport.CrashReport
import java.util.concurrent.atomic.AtomicBoolean

class BuglyInitializer(
    context: Context,
    private val consentDataSource: SecurityPreferencesDataSource,
) {
    private val appContext = context.applicationContext
    /**
     * withdrawConsent does not clear this flag, so after a withdrawal later initializeIfAllowed
     * calls on the same instance return at the first check.
     */
    private val initialized = AtomicBoolean(false)

    fun withdrawConsent() {
        if (!initialized.get()) return
        try {
            CrashReport.closeBugly()
        } finally {
            // Placed in finally so that reporting is disabled even if closeBugly throws.
            CrashReport.enableBugly(false)
        }
    }

    suspend fun initializeIfAllowed() {
        if (initialized.get()) {
            debugLog("bugly already initialized")
            return
        }
        // If reading the preferences throws, reporting is not started, and the return inside
        // getOrElse exits initializeIfAllowed itself.
        val privacyAccepted = runCatching {
            consentDataSource.read().privacyAccepted
        }.getOrElse {
            debugLog("privacy consent read failed, skip bugly init=${it.javaClass.simpleName}")
            return
        }
        if (!privacyAccepted) {
            debugLog("privacy consent=false, skip bugly init")
            return
        }
        if ("YOUR_BUGLY_APP_ID".isBlank()) {
            debugLog("bugly app id missing, skip init")
            return
        }
        // Of several concurrent callers that passed the first check, only one wins this swap and
        // continues.
        if (!initialized.compareAndSet(false, true)) return

        runCatching {
            val strategy = CrashReport.UserStrategy(appContext)
            strategy.setAppChannel("official")
            strategy.setAppVersion("1.0.0")
            strategy.setEnableNativeCrashMonitor(true)
            strategy.setEnableANRCrashMonitor(true)
            strategy.setEnableUserInfo(false)
            strategy.setBuglyLogUpload(false)
            debugLog("bugly init started")
            CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false, strategy)
            debugLog("bugly init success")
        }.onFailure {
            // Cleared so that a later call can try again.
            initialized.set(false)
            debugLog("bugly init failed=${it.javaClass.simpleName}")
        }
    }

    // 此构建中日志输出为空实现
    private fun debugLog(message: String) {}

    private companion object {
        const val LOG_TAG = "CV_BUGLY"
    }
}
