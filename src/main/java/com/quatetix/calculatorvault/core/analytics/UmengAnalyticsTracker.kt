/*
 * Forwards analytics events to the Umeng SDK only while AnalyticsInitializer has enabled it
 * through markInitialized. Events tracked before that, or after disable, are dropped.
 */
package com.quatetix.calculatorvault.core.analytics

import android.content.Context
import com.umeng.analytics.MobclickAgent
import java.util.concurrent.atomic.AtomicBoolean

class UmengAnalyticsTracker(
    context: Context,
    private val dispatchEvent: (Context, String) -> Unit = { appContext, id ->
        MobclickAgent.onEvent(appContext, id)
    },
) : AnalyticsTracker {
    private val appContext = context.applicationContext
    private val initialized = AtomicBoolean(false)

    @Synchronized
    internal fun markInitialized() {
        initialized.set(true)
    }

    /** 隐私协议撤回后停止业务侧上报（SDK 仍可能已初始化，不在此处 kill）。 */
    @Synchronized
    internal fun disable() {
        initialized.set(false)
    }

    @Synchronized
    override fun track(event: AnalyticsEvent) {
        if (!initialized.get()) return
        // Errors from the sender are caught, so a failed dispatch does not reach the caller.
        runCatching {
            dispatchEvent(appContext, event.id)
        }
    }

    private companion object {
        const val LOG_TAG = "CV_ANALYTICS"
    }
}
