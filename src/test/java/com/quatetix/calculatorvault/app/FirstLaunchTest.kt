/*
 * Drives onboarding, the calculator and the session lock through the app's own singletons under
 * Robolectric, hosting single screens in the compose rule rather than in MainActivity. Each test
 * builds its view models with the app's factories and acts through taps found by text or content
 * description. It then reads the persistent stores and session manager directly. Room, DataStore
 * and hashing finish on background threads, so results are awaited with waitFor. A restart is
 * simulated by a fresh view model over the same stores.
 */
package com.quatetix.calculatorvault.app

import android.os.Looper
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.quatetix.calculatorvault.BuildConfig
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.navigation.VaultAccessDecision
import com.quatetix.calculatorvault.core.navigation.VaultRouteGuard
import com.quatetix.calculatorvault.core.security.StoredPasswordMaterialValidator
import com.quatetix.calculatorvault.core.security.session.VaultSessionState
import com.quatetix.calculatorvault.feature.calculator.presentation.CalculatorScreen
import com.quatetix.calculatorvault.feature.calculator.presentation.CalculatorViewModel
import com.quatetix.calculatorvault.feature.onboarding.data.OnboardingResult
import com.quatetix.calculatorvault.feature.onboarding.presentation.ConfirmPasswordScreen
import com.quatetix.calculatorvault.feature.onboarding.presentation.CreatePasswordScreen
import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingStep
import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingViewModel
import com.quatetix.calculatorvault.feature.onboarding.presentation.PrivacyConsentScreen
import com.quatetix.calculatorvault.feature.onboarding.presentation.SplashScreen
import com.quatetix.calculatorvault.waitFor
import com.tencent.bugly.crashreport.CrashReport
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A phone-sized screen, so the keypad and its button fit.
@Config(qualifiers = "w360dp-h780dp")
@RunWith(RobolectricTestRunner::class)
class FirstLaunchTest {
    @get:Rule
    val compose = createComposeRule()
    private val app: CalculatorVaultApp = ApplicationProvider.getApplicationContext()

    /**
     * Takes format arguments because the display's description embeds the shown value.
     */
    private fun text(id: Int, vararg args: Any) = app.getString(id, *args)
    /**
     * Keypad keys are found by content description, such as "One" or "Equals", which must match
     * exactly one node or performClick fails.
     */
    private fun tap(description: String) = compose.onNodeWithContentDescription(description).performClick()
    private fun tapText(id: Int) = compose.onNodeWithText(text(id)).performClick()
    /**
     * Polls in real time, because each message appears only after a background result arrives.
     */
    private fun assertShown(id: Int) = compose.waitFor { compose.onAllNodesWithText(text(id)).fetchSemanticsNodes().isNotEmpty() }
    /**
     * A getter, so each use builds a new factory; the restart below needs a second view model over
     * the same repository and initializer.
     */
    private val onboardingFactory get() = OnboardingViewModel.Factory(app.onboardingRepository, app.thirdPartySdkInitializer::initializeIfAllowed)

    @Test
    fun firstLaunchSavesConsentStartsTheSdksAndStoresAPasswordThatARestartFinds() {
        // Assigned inside composition, so it can be read only after setContent has composed once.
        lateinit var model: OnboardingViewModel
        compose.setContent {
            model = viewModel(factory = onboardingFactory)
            val state by model.uiState.collectAsState()
            // Mirrors the app's dispatch on uiState.step, so the test advances only through step
            // changes. Loading and Calculator both show SplashScreen, whose callback loads the
            // start destination.
            when (state.step) {
                OnboardingStep.Loading, OnboardingStep.Calculator -> SplashScreen(state, model::loadStartupDestination)
                OnboardingStep.PrivacyConsent -> PrivacyConsentScreen(state, model::acceptPrivacy, {}, {}, {}, {})
                OnboardingStep.CreatePassword -> CreatePasswordScreen(state, model::addPasswordDigit, model::deletePasswordDigit, model::continueToConfirmation)
                OnboardingStep.ConfirmPassword -> ConfirmPasswordScreen(state, model::addConfirmationDigit, model::deleteConfirmationDigit, model::confirmPassword, model::returnToCreatePassword)
            }
        }
        // The first real step is decided from the stores, so it arrives asynchronously after
        // Loading.
        compose.waitFor { model.uiState.value.step == OnboardingStep.PrivacyConsent }
        tapText(R.string.agree_and_continue)
        compose.waitFor { model.uiState.value.step == OnboardingStep.CreatePassword }
        // By the time CreatePassword shows, the consent flag is already in the store.
        assertTrue(runBlocking { app.hasPrivacyConsent() })
        // A matching crash-report app ID shows that accepting consent went on to start the SDKs
        // through the initializer given to the factory.
        assertEquals(BuildConfig.BUGLY_APP_ID, CrashReport.getAppID())

        // Three digits, "123", are refused as too short.
        listOf("One", "Two", "Three").forEach(::tap)
        tapText(R.string.continue_action)
        assertShown(R.string.password_too_short)
        // -1 is not on the keypad, so the model is called directly on the UI thread to enter a
        // non-numeric digit, which the next Continue reports.
        compose.runOnIdle { model.addPasswordDigit(-1) }
        tapText(R.string.continue_action)
        assertShown(R.string.password_non_numeric)
        // Delete drops the -1, leaving "123", and "Four" completes "1234".
        tap("Delete")
        tap("Four")
        tapText(R.string.continue_action)
        assertShown(R.string.confirm_password_title)

        // "1235" differs from "1234" in its last digit, so confirmation reports a mismatch.
        listOf("One", "Two", "Three", "Five").forEach(::tap)
        tapText(R.string.confirm_action)
        assertShown(R.string.password_mismatch)
        // Back returns to creation, and Continue reaches confirmation again without retyping, so
        // the first entry is kept.
        tap(text(R.string.back))
        assertShown(R.string.create_password_title)
        tapText(R.string.continue_action)
        listOf("One", "Two", "Three", "Four").forEach(::tap)
        tapText(R.string.confirm_action)
        // Confirming hashes and stores the password in the background, so the step is polled.
        compose.waitFor { model.uiState.value.step == OnboardingStep.Calculator }
        // The guide is raised only on this first arrival at the calculator; the restart below
        // checks that it stays off.
        assertTrue(model.uiState.value.showVaultEntryGuide)
        compose.runOnIdle { model.dismissVaultEntryGuide() }
        assertFalse(model.uiState.value.showVaultEntryGuide)
        // The material read back from the store passes the validator, and the typed 1234 verifies
        // against it.
        assertNotNull(StoredPasswordMaterialValidator.validate(runBlocking { app.securityPreferencesDataSource.read() }))
        assertTrue(runBlocking { app.vaultUnlockUseCase.verify("1234".toCharArray()) })

        // A restart: fresh view models over the same stores start at the calculator, without the guide.
        val restarted = onboardingFactory.create(OnboardingViewModel::class.java)
        // The new model reads the same stores, finds consent and a password, and starts directly
        // at Calculator.
        compose.waitFor { restarted.uiState.value.step == OnboardingStep.Calculator }
        assertFalse(restarted.uiState.value.showVaultEntryGuide)
    }

    @Test
    fun calculatorComputesUnlocksWithThePasswordAndRevealsIt() {
        // Counts the open-vault callback, which must fire exactly once, on the correct password.
        var vaultOpened = 0
        lateinit var model: CalculatorViewModel
        compose.setContent {
            model = viewModel(
                factory = CalculatorViewModel.Factory(app.vaultUnlockUseCase, app.vaultSessionManager, app.passwordRecoveryRepository),
            )
            CalculatorScreen(model) { vaultOpened++ }
        }
        // Finds the display by its formatted description, so a match means exactly that value is
        // shown.
        fun display(value: String) = compose.onNodeWithContentDescription(text(R.string.calculator_display_description, value)).assertExists()

        // No password yet: the reveal says it is unavailable, and digits with "=" only calculate.
        compose.onNodeWithContentDescription("Delete").performTouchInput { longClick() }
        // A long press on Delete asks to reveal the password; with nothing stored, the unavailable
        // notice appears.
        assertShown(R.string.password_reveal_unavailable_title)
        tapText(R.string.got_it)
        // 12 + 3 × 2.5 shows 37.5, not 19.5, so operators apply left to right: 12 + 3 = 15, then
        // 15 × 2.5.
        listOf("One", "Two", "Plus", "Three", "Multiply", "Two", "Decimal point", "Five", "Equals").forEach(::tap)
        display("37.5")
        // 9 % gives 0.09, change sign gives -0.09, and minus 1 gives -1.09.
        listOf("Nine", "Percent", "Change sign", "Minus", "One", "Equals").forEach(::tap)
        display("-1.09")
        listOf("Five", "Divide", "Zero", "Equals").forEach(::tap)
        display(text(R.string.calculator_error_division_by_zero))
        // An operator followed directly by Equals has no second operand.
        listOf("Five", "Plus", "Equals").forEach(::tap)
        display(text(R.string.calculator_error_invalid_operation))
        // Clear empties the display, 88 is entered, and Delete drops the last digit.
        listOf("Clear", "Eight", "Eight", "Delete").forEach(::tap)
        display("8")

        // Writes the password straight through the repository, skipping onboarding; the
        // calculator's verifier reads the same store.
        val saved = runBlocking { app.onboardingRepository.savePassword("2580".toCharArray()) }
        assertEquals(OnboardingResult.Success(Unit), saved)
        // 2581 is one off the password, so Equals only calculates and the session stays locked.
        listOf("Clear", "Two", "Five", "Eight", "One", "Equals").forEach(::tap)
        compose.waitFor { runCatching { display("2581") }.isSuccess }
        assertFalse(app.vaultSessionManager.isUnlocked())
        // 2580 matches the password, so the vault opens once, the session unlocks and the display
        // resets to 0.
        listOf("Two", "Five", "Eight", "Zero", "Equals").forEach(::tap)
        compose.waitFor { vaultOpened == 1 }
        assertTrue(app.vaultSessionManager.isUnlocked())
        display("0")

        // With a password stored, the same long press reveals it in plain text, and Got it hides
        // it again.
        compose.onNodeWithContentDescription("Delete").performTouchInput { longClick() }
        compose.waitFor { compose.onAllNodesWithText("2580").fetchSemanticsNodes().isNotEmpty() }
        tapText(R.string.got_it)
        compose.onNodeWithText("2580").assertDoesNotExist()
    }

    @Test
    fun goingToTheBackgroundLocksTheVault() {
        // The shared session manager starts locked, which the route guard turns into a redirect to
        // the calculator.
        val session = app.vaultSessionManager
        assertEquals(VaultAccessDecision.RedirectToCalculator, VaultRouteGuard.decide(session.state.value))
        // What the platform does when the process starts: the manifest's startup provider attaches the process lifecycle.
        Robolectric.buildContentProvider(InitializationProvider::class.java).create()
        // setup runs create, start and resume, so the process lifecycle sees a started activity.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The session is unlocked directly, so only lifecycle events can change it afterwards.
        session.unlock()
        assertEquals(VaultAccessDecision.Allow, VaultRouteGuard.decide(session.state.value))
        // Pausing and resuming keep the vault open, because the activity never stops.
        activity.pause().resume()
        assertTrue(session.isUnlocked())
        // The process lifecycle reports the background a moment after the last activity stops.
        activity.pause().stop()
        // Advances the main looper by one second of virtual time, so the delayed background event
        // is delivered and the session locks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(VaultSessionState.Locked, session.state.value)
    }
}
