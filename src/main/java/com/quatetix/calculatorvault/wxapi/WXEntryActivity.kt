/*
 * Receives WeChat SDK callbacks in a short-lived activity and forwards login results to the app's
 * wechatAuthorization object. Each intent, from onCreate or onNewIntent, goes through
 * processCallback, which checks privacy consent and a pending request before the SDK dispatches it
 * to onResp. Both paths end by toasting the current authorization status, and the activity
 * finishes after every callback.
 */
package com.quatetix.calculatorvault.wxapi

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.feature.login.presentation.wechatAuthorizationMessage
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class WXEntryActivity : ComponentActivity(), IWXAPIEventHandler {
    private val app: CalculatorVaultApp
        get() = application as CalculatorVaultApp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window out of screenshots and the recents preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        processCallback(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes getIntent return the newest callback instead of the launch intent.
        setIntent(intent)
        processCallback(intent)
    }

    private fun processCallback(callback: Intent) {
        lifecycleScope.launch {
            try {
                if (!app.hasPrivacyConsent()) {
                    app.wechatAuthorization.cancel(true)
                    showResult()
                    return@launch
                }
                // The && short-circuits, so with no pending request the SDK never parses the
                // intent, nothing is rejected, and the activity simply finishes.
                if (
                    app.wechatAuthorization.hasPendingRequest() &&
                    !app.wechatSdk.handleIntent(callback, this@WXEntryActivity)
                ) {
                    app.wechatAuthorization.rejectIntent()
                    showResult()
                }
            } catch (cancelled: CancellationException) {
                // Rethrown so lifecycle cancellation is not caught by the generic handler below
                // and reported as a rejection.
                throw cancelled
            } catch (_: Exception) {
                app.wechatAuthorization.rejectIntent()
                showResult()
            } finally {
                // Drop the callback payload and close this transient activity in every case.
                callback.replaceExtras(null as Bundle?)
                finish()
            }
        }
    }

    override fun onReq(req: BaseReq) = Unit

    override fun onResp(resp: BaseResp) {
        // Only login-type SendAuth responses that arrive while privacy is not withdrawn reach
        // onAuthorizationResponse; any other response rejects the intent.
        if (
            resp is SendAuth.Resp &&
            resp.type == RETURN_MSG_TYPE_LOGIN &&
            !app.privacyWithdrawn
        ) {
            app.wechatAuthorization.onAuthorizationResponse(
                resp.errCode,
                resp.state,
                resp.code,
            )
        } else {
            app.wechatAuthorization.rejectIntent()
        }
        showResult()
    }

    private fun showResult() {
        // A null message means no toast is shown.
        wechatAuthorizationMessage(app.wechatAuthorization.status.value)?.let { message ->
            Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
        }
    }

    private companion object {
        const val RETURN_MSG_TYPE_LOGIN = 1
    }
}
