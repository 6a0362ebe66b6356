/*
 * Robolectric tests of the login prompt and the WeChat authorization flow. They work through the
 * app's shared singletons: loginPromptPreferences, wechatAuthorization and
 * securityPreferencesDataSource. The first test checks that the first-home prompt is offered once,
 * while the settings entry can reopen it. The second renders the dialog and checks that the
 * agreement must be accepted first, after which the request ends in AppIdMissing. The third starts
 * the callback activity twice, before and after privacy consent. Each time it checks the toast and
 * the shared authorization status.
 */
package com.quatetix.calculatorvault.feature.login

import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.feature.login.data.SharedPreferencesWeChatAuthorizationStore
import com.quatetix.calculatorvault.feature.login.domain.PendingWeChatAuthorization
import com.quatetix.calculatorvault.feature.login.domain.WeChatAuthorizationStatus
import com.quatetix.calculatorvault.feature.login.presentation.LoginPromptViewModel
import com.quatetix.calculatorvault.feature.login.presentation.LoginSource
import com.quatetix.calculatorvault.feature.login.presentation.WeChatLoginDialog
import com.quatetix.calculatorvault.wxapi.WXEntryActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest {
    @get:Rule
    val compose = createComposeRule()
    private val app: CalculatorVaultApp = ApplicationProvider.getApplicationContext()

    /**
     * Every call builds a new view model over the same app-scoped preferences and authorization. A
     * later instance therefore sees what an earlier one stored.
     */
    private fun loginViewModel() = LoginPromptViewModel.Factory(app.loginPromptPreferences, app.wechatAuthorization)
        .create(LoginPromptViewModel::class.java)

    @Test
    fun firstHomeArrivalOpensThePromptOncePerInstallAndSettingsOpensItAgain() = runBlocking {
        val home = loginViewModel()
        home.onHomeEntered()
        assertEquals(LoginSource.FirstHome, home.state.value.source)
        home.dismiss()
        // A second view model reads the preferences the first one left. After the prompt was shown
        // and dismissed, onHomeEntered no longer opens it, so source stays null.
        val later = loginViewModel()
        later.onHomeEntered()
        assertNull(later.state.value.source)
        later.open(LoginSource.Settings)
        assertEquals(LoginSource.Settings, later.state.value.source)
    }

    @Test
    fun loginNeedsTheAgreementThenReachesTheSdkWhichHasNoAppId() {
        val viewModel = loginViewModel()
        viewModel.open(LoginSource.Settings)
        compose.setContent {
            // Both flows are collected as state, so each view model change recomposes the dialog.
            // This is how the agreement and app-id messages appear after clicks.
            val state by viewModel.state.collectAsState()
            val status by viewModel.authorizationState.collectAsState()
            WeChatLoginDialog(state, viewModel::setAgreementAccepted, viewModel::requestWeChatLogin, {}, viewModel::dismiss, status)
        }
        // A click before the agreement is accepted only shows the requirement. The shared status
        // stays Idle, so no request was made.
        compose.onNodeWithTag("wechat_login_button").performClick()
        compose.onNodeWithText(app.getString(R.string.wechat_login_agreement_required)).assertExists()
        assertEquals(WeChatAuthorizationStatus.Idle, app.wechatAuthorization.status.value)

        compose.onNodeWithTag("wechat_login_agreement").performClick()
        compose.onNodeWithTag("wechat_login_button").performClick()
        // Once the agreement is ticked, the request reaches the authorization layer. That layer
        // reports AppIdMissing in the dialog, and the agreement message goes away.
        compose.onNodeWithText(app.getString(R.string.wechat_auth_app_id_missing)).assertExists()
        compose.onNodeWithText(app.getString(R.string.wechat_login_agreement_required)).assertDoesNotExist()
        assertEquals(WeChatAuthorizationStatus.AppIdMissing, app.wechatAuthorization.status.value)
    }

    @Test
    fun callbackActivityChecksConsentThenHandsPendingCallbacksToTheSdkAndFinishes() {
        // Privacy has not been accepted yet, so the callback activity finishes without touching
        // the SDK and toasts the privacy requirement.
        assertTrue(startCallbackAndWaitForFinish())
        assertEquals(app.getString(R.string.wechat_auth_privacy_required), ShadowToast.getTextOfLatestToast())

        // With consent, a request left pending goes to the SDK, which cannot read it without an app id.
        runBlocking { app.securityPreferencesDataSource.setPrivacyAccepted(true) }
        // The pending record is written straight into the store the app reads, stamped with the
        // current time.
        SharedPreferencesWeChatAuthorizationStore(app).save(PendingWeChatAuthorization("a".repeat(64), System.currentTimeMillis()))
        assertTrue(startCallbackAndWaitForFinish())
        assertEquals(WeChatAuthorizationStatus.InvalidCallback, app.wechatAuthorization.status.value)
        assertEquals(app.getString(R.string.wechat_auth_invalid_callback), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Builds and sets up the callback activity, then checks up to 200 times whether it is
     * finishing. Between checks it idles the main looper and sleeps 10 ms, about 2 s in all. It
     * returns false if the activity never finishes. The sleeps give work started on other threads
     * time to post back to the main looper before the next idle.
     */
    private fun startCallbackAndWaitForFinish(): Boolean {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, Intent(app, WXEntryActivity::class.java)).setup().get()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return true
            Thread.sleep(10)
        }
        return false
    }
}
