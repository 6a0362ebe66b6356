/*
 * Wraps the WeChat open SDK handle behind WeChatSdkBridge. prepare lazily creates the API, checks
 * that the WeChat app is installed and supports the API, and registers the app id once.
 * sendAuthorization and handleIntent then use that handle, and release detaches it and resets
 * state. The api and registered fields are only changed under the instance lock, and
 * sendAuthorization returns false until a prepare call has stored a handle.
 */
package com.quatetix.calculatorvault.feature.login.data

import android.content.Context
import android.content.Intent
import com.quatetix.calculatorvault.feature.login.domain.WeChatSdkAvailability
import com.quatetix.calculatorvault.feature.login.domain.WeChatSdkBridge
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.opensdk.utils.Log

internal class AndroidWeChatSdkBridge(
    context: Context,
    private val appId: String,
) : WeChatSdkBridge {
    private val applicationContext = context.applicationContext
    private var api: IWXAPI? = null
    private var registered = false

    @Synchronized
    override fun prepare(): WeChatSdkAvailability {
        // A blank app id is reported as AppIdMissing before any SDK object is created.
        if (appId.isBlank()) return WeChatSdkAvailability.AppIdMissing
        return try {
            Log.setLogImpl(SilentWeChatLog)
            // A repeated prepare reuses the stored handle instead of creating a second one.
            val wxApi = api ?: WXAPIFactory.createWXAPI(applicationContext, appId, true).also { api = it }
            // A support level of zero or less counts as unavailable, just like a missing app; the
            // handle is kept in this case, not released.
            if (!wxApi.isWXAppInstalled || wxApi.wxAppSupportAPI <= 0) {
                WeChatSdkAvailability.WeChatUnavailable
            } else {
                // Registration runs only until it succeeds; after a failure, registered stays
                // false.
                if (!registered) registered = wxApi.registerApp(appId)
                if (registered) WeChatSdkAvailability.Ready else {
                    // Releasing clears the handle, so the next prepare starts over with a fresh
                    // API object.
                    release()
                    WeChatSdkAvailability.InitializationFailed
                }
            }
        } catch (_: Exception) {
            // Any SDK exception during setup also drops the handle and reports
            // InitializationFailed.
            release()
            WeChatSdkAvailability.InitializationFailed
        }
    }

    @Synchronized
    override fun sendAuthorization(scope: String, state: String?): Boolean {
        val wxApi = api ?: return false
        val request = SendAuth.Req().apply {
            this.scope = scope
            this.state = state
        }
        return wxApi.sendReq(request)
    }

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler): Boolean {
        val wxApi = synchronized(this) {
            // prepare runs under the lock so a concurrent release cannot clear api between the
            // Ready check and the read; the SDK dispatch below runs outside the lock.
            if (prepare() == WeChatSdkAvailability.Ready) api else null
        } ?: return false
        return wxApi.handleIntent(intent, handler)
    }

    @Synchronized
    override fun release() {
        try {
            // Detach failures are swallowed, so both fields are reset regardless.
            api?.detach()
        } catch (_: Exception) {
            // SDK cleanup failures are ignored.
        }
        api = null
        registered = false
    }

}
