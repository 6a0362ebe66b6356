/*
 * Tests password change, the settings pages and consent withdrawal by hosting single screens in
 * the compose rule with their real view models and the app's singletons. A page name held in
 * Compose state switches which screen is composed, so one test can move from a flow into the
 * calculator and check the result there. Outside effects are read from Robolectric's shadows and
 * static fields: started intents, the clipboard and the SDKs' switches. An @After restores those
 * switches because they outlive each test's application.
 */
package com.quatetix.calculatorvault.app

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.test.core.app.ApplicationProvider
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.privacy.PrivacyRestartActivity
import com.quatetix.calculatorvault.core.privacy.PrivacyWithdrawalState
import com.quatetix.calculatorvault.core.security.session.VaultSessionState
import com.quatetix.calculatorvault.feature.calculator.presentation.CalculatorScreen
import com.quatetix.calculatorvault.feature.calculator.presentation.CalculatorViewModel
import com.quatetix.calculatorvault.feature.legal.presentation.LegalDocumentType
import com.quatetix.calculatorvault.feature.legal.presentation.PrivacyDocumentsScreen
import com.quatetix.calculatorvault.feature.login.domain.WeChatAuthorizationStatus
import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingStep
import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingViewModel
import com.quatetix.calculatorvault.feature.settings.presentation.AboutScreen
import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordScreen
import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordStep
import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordViewModel
import com.quatetix.calculatorvault.feature.settings.presentation.ContactUsScreen
import com.quatetix.calculatorvault.feature.settings.presentation.SettingsScreen
import com.quatetix.calculatorvault.ui.message.AppMessageController
import com.quatetix.calculatorvault.ui.message.LocalAppMessageController
import com.quatetix.calculatorvault.waitFor
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.AnalyticsConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A phone-sized screen, so the keypad and its button fit.
@Config(qualifiers = "w360dp-h780dp")
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val compose = createComposeRule()
    private val app: CalculatorVaultApp = ApplicationProvider.getApplicationContext()

    private fun text(id: Int, vararg args: Any) = app.getString(id, *args)
    private fun tap(description: String) = compose.onNodeWithContentDescription(description).performClick()
    private fun tapText(id: Int) = compose.onNodeWithText(text(id)).performClick()
    /**
     * Asserts at once rather than polling, so it suits only text already shown; it is wrapped in
     * waitFor where a result comes later.
     */
    private fun assertShown(id: Int) = compose.onNodeWithText(text(id)).assertExists()
    /**
     * Maps each digit to its keypad description by offset from password_cd_0: '7' - '0' = 7 gives
     * password_cd_0 + 7. This requires the ten ids to be consecutive in digit order.
     */
    private fun type(digits: String) = digits.forEach { tap(text(R.string.password_cd_0 + (it - '0'))) }
    @Test
    fun changePasswordRefusesWhatItMustThenTheNewPasswordUnlocksAndIsRevealed() {
        // Stores a known current password, as onboarding would.
        runBlocking { app.onboardingRepository.savePassword("1234".toCharArray()) }
        // Compose state, so assigning it recomposes into the other screen.
        var page by mutableStateOf("change")
        var leftFlow = 0
        lateinit var model: ChangePasswordViewModel
        compose.setContent {
            when (page) {
                "calculator" -> CalculatorScreen(
                    viewModel(factory = CalculatorViewModel.Factory(app.vaultUnlockUseCase, app.vaultSessionManager, app.passwordRecoveryRepository)),
                ) {}
                else -> {
                    // model is reassigned on each composition of this branch and is read only
                    // while this page is shown.
                    model = viewModel(factory = ChangePasswordViewModel.Factory(app.changePasswordRepository))
                    val state by model.uiState.collectAsState()
                    ChangePasswordScreen(
                        state, model::addDigit, model::deleteDigit, model::submit, model::acceptSamePassword,
                        model::resetSamePassword, model::returnToPreviousStep, { leftFlow++ }, {},
                    )
                }
            }
        }
        // Back on the first step leaves the flow through the callback that counts leftFlow.
        tap(text(R.string.back))
        assertEquals(1, leftFlow)

        // A wrong current password is refused once the background verification returns.
        type("1111")
        tapText(R.string.continue_action)
        compose.waitFor { runCatching { assertShown(R.string.current_password_incorrect) }.isSuccess }
        type("1234")
        tapText(R.string.continue_action)
        // The correct password moves on to creating the new one.
        compose.waitFor { model.uiState.value.step == ChangePasswordStep.CreateNew }

        // The current password again: a warning, whose reset clears the entry and whose continue accepts it.
        type("1234")
        // Reusing the current password raises the same-password warning, and its reset empties the
        // entry, as inputLength 0 shows.
        tapText(R.string.continue_action)
        tapText(R.string.reset_password_action)
        assertEquals(0, model.uiState.value.inputLength)
        type("1234")
        tapText(R.string.continue_action)
        // Continuing with the same password is allowed and leads to confirmation, and Back from
        // there returns to creation.
        tapText(R.string.continue_same_password_action)
        assertShown(R.string.confirm_new_password_title)
        tap(text(R.string.back))
        assertShown(R.string.set_new_password_title)

        // 5679 differs from 5678, so confirmation is refused with a mismatch.
        type("5678")
        tapText(R.string.continue_action)
        type("5679")
        tapText(R.string.confirm_password_change)
        assertShown(R.string.new_password_mismatch)
        type("5678")
        tapText(R.string.confirm_password_change)
        // Completion is polled because the new hash is saved in the background; afterwards only
        // 5678 verifies.
        compose.waitFor { model.uiState.value.step == ChangePasswordStep.Completed }
        assertFalse(runBlocking { app.vaultUnlockUseCase.verify("1234".toCharArray()) })
        assertTrue(runBlocking { app.vaultUnlockUseCase.verify("5678".toCharArray()) })

        // Switches to the calculator, whose fresh view model reads the changed store, so the
        // reveal now shows 5678.
        page = "calculator"
        compose.onNodeWithContentDescription("Delete").performTouchInput { longClick() }
        compose.waitFor { runCatching { compose.onNodeWithText("5678").assertExists() }.isSuccess }
    }

    @Test
    fun settingsOpenThePermissionPageAboutRowsAndContactByMailOrCopy() {
        var page by mutableStateOf("settings")
        compose.setContent {
            // Provides the message controller that the hosted screens read from composition.
            CompositionLocalProvider(LocalAppMessageController provides AppMessageController()) {
                when (page) {
                    "about" -> AboutScreen { page = "settings" }
                    "contact" -> ContactUsScreen { page = "settings" }
                    else -> SettingsScreen({}, { page = "about" }, { page = "contact" }, {}, {}, {}, {}, {})
                }
            }
        }
        // The permission row starts the system app-details page for this package, which
        // Robolectric records instead of opening.
        tapText(R.string.settings_permission_view)
        val permissionPage = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permissionPage.action)
        assertEquals("package:${app.packageName}", permissionPage.dataString)

        tapText(R.string.settings_about_us)
        // The About page shows the app name, a fixed version string and the intro text.
        listOf(text(R.string.app_name), "1.0.0", text(R.string.settings_about_product_intro_text))
            .forEach { compose.onNodeWithText(it).assertExists() }
        tap(text(R.string.back))

        // The contact row can sit below the fold, so it is scrolled into view first.
        compose.onNodeWithText(text(R.string.settings_contact_us)).performScrollTo().performClick()
        tapText(R.string.contact_email)
        // With activity checks off, which is Robolectric's default, the mailto intent is simply
        // recorded as started.
        assertEquals("mailto:${text(R.string.contact_email)}", shadowOf(app).nextStartedActivity.dataString)
        // Without a mail app the address is copied instead.
        shadowOf(app).checkActivities(true)
        tapText(R.string.contact_email)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first clip item holds exactly the address.
        assertEquals(text(R.string.contact_email), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /**
     * A getter, so each use reads the switch's current value.
     */
    private val buglyEnabled get() = com.tencent.bugly.proguard.p.a

    /** The SDKs' switches are static and outlive this test's application: turned back on for the next tests. */
    @After
    fun enableSdksAgain() {
        // Runs after every test in this class, switching both SDKs back on whether or not the test
        // turned them off.
        CrashReport.enableBugly(true)
        AnalyticsConfig.enable = true
    }

    @Test
    fun withdrawingConsentStoresItStopsTheSdksAndWeChatLocksTheVaultAndRestartsIntoConsent() {
        // Gives consent and starts the SDKs directly, without going through onboarding.
        runBlocking {
            app.onboardingRepository.acceptPrivacy()
            app.thirdPartySdkInitializer.initializeIfAllowed()
        }
        // Each SDK's own on-switch: Umeng's AnalyticsConfig.enable and Bugly's (what CrashReport.enableBugly sets).
        assertTrue(AnalyticsConfig.enable && buglyEnabled)
        // Unlocked first, so the withdrawal can be seen to lock it.
        app.vaultSessionManager.unlock()
        var opened: LegalDocumentType? = null
        compose.setContent {
            CompositionLocalProvider(LocalAppMessageController provides AppMessageController()) {
                PrivacyDocumentsScreen(onBack = {}, onOpenDocument = { opened = it })
            }
        }
        tapText(R.string.legal_third_party_sdk_list)
        // Opening a document only reports its type through the callback.
        assertEquals(LegalDocumentType.ThirdPartySdkList, opened)

        tapText(R.string.privacy_withdraw_title)
        assertShown(R.string.privacy_withdraw_message)
        // Confirming starts the withdrawal, which finishes in the background and ends in
        // RestartRequired.
        tapText(R.string.privacy_withdraw_confirm)
        val controller = app.privacyWithdrawalController
        compose.waitFor { controller.state.value == PrivacyWithdrawalState.RestartRequired }
        // After withdrawal the consent flag is cleared and both SDK switches are off. The app is
        // also marked withdrawn, login reports that privacy consent is required, and the vault is
        // locked.
        assertFalse(runBlocking { app.hasPrivacyConsent() })
        assertFalse(AnalyticsConfig.enable || buglyEnabled)
        assertTrue(app.privacyWithdrawn)
        assertEquals(WeChatAuthorizationStatus.PrivacyRequired, app.wechatAuthorization.status.value)
        assertEquals(VaultSessionState.Locked, app.vaultSessionManager.state.value)

        // What the restart notice does: the restart activity is started in a new task, told this process's id.
        PrivacyRestartActivity.restart(app)
        // The intent names the restart activity, clears the task, and carries this process id
        // under privacy_restart_pid. The -1 is only the default read back if the extra were
        // absent.
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(PrivacyRestartActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals(Process.myPid(), restart.getIntExtra("privacy_restart_pid", -1))

        // The next launch, over the same stores, asks for consent again.
        val relaunched = OnboardingViewModel.Factory(app.onboardingRepository, app.thirdPartySdkInitializer::initializeIfAllowed)
            .create(OnboardingViewModel::class.java)
        // A fresh onboarding model over the same stores finds no consent and starts at
        // PrivacyConsent again.
        compose.waitFor { relaunched.uiState.value.step == OnboardingStep.PrivacyConsent }
    }
}
