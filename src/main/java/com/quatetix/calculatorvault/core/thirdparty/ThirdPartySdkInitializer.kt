/*
 * Starts and stops two third-party SDKs according to user consent. One mutex serializes both
 * paths, so an initialization cannot interleave with a withdrawal. After a withdrawal has
 * persisted, later initialization calls return without touching either SDK. Each SDK call is
 * isolated, so one failure does not skip the other.
 */
package com.quatetix.calculatorvault.core.thirdparty

import com.quatetix.calculatorvault.core.analytics.AnalyticsInitializer
import com.quatetix.calculatorvault.core.monitoring.BuglyInitializer
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ThirdPartySdkInitializer internal constructor(
    private val analyticsInitializer: AnalyticsInitializer,
    private val buglyInitializer: BuglyInitializer,
) {
    /**
     * Set only after persist succeeds and never reset, so withdrawal lasts for the life of this
     * instance.
     */
    private var withdrawn = false
    private val consentMutex = Mutex()

    suspend fun initializeIfAllowed() {
        consentMutex.withLock {
            // Returning from inside withLock still releases the mutex.
            if (withdrawn) return

            runCatching { analyticsInitializer.initializeIfAllowed() }
                .onFailure { e -> debugLog("umeng init dispatch failed", e) }

            runCatching { buglyInitializer.initializeIfAllowed() }
                .onFailure { e -> debugLog("bugly init dispatch failed", e) }
        }
    }

    /** Best-effort: attempts live teardown per SDK; a failed teardown requires process replacement. */
    suspend fun withdrawConsent(persist: suspend () -> Unit): Result<Unit> = consentMutex.withLock {
        // If persist throws, the exception propagates, withdrawn stays false and neither SDK is
        // stopped.
        persist()
        withdrawn = true

        val analytics = runCatching { analyticsInitializer.withdrawConsent() }
            .onFailure { e -> debugLog("umeng stop failed; process replacement required", e) }

        // Bugly teardown still runs after a failed analytics teardown, but the analytics failure
        // is the one returned.
        val bugly = runCatching { buglyInitializer.withdrawConsent() }
            .onFailure { e -> debugLog("bugly stop failed; process replacement required", e) }
        // Either SDK's failed teardown makes the result a failure.
        if (analytics.isFailure) analytics else bugly
    }

    private fun debugLog(message: String, error: Throwable) {
    }

    private companion object {
        const val LOG_TAG = "CV_THIRD_PARTY"
    }
}
