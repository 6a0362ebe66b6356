package com.quatetix.calculatorvault.app

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId
import com.quatetix.calculatorvault.feature.disguise.shortcut.ShortcutPinnedReceiver
import com.quatetix.calculatorvault.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The program as a user meets it: MainActivity from the launcher, onboarding, the calculator and the vault. */
// A small phone: the login prompt does not settle its layout at 360dp and wider under Robolectric.
@Config(qualifiers = "w320dp-h780dp")
@RunWith(RobolectricTestRunner::class)
class VaultShellTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: CalculatorVaultApp = ApplicationProvider.getApplicationContext()
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun text(id: Int) = app.getString(id)
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun tagged(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()
    private fun onCalculator() = compose.onAllNodesWithContentDescription("Equals").fetchSemanticsNodes().isNotEmpty()
    private fun assertShown(id: Int) = compose.waitFor { shown(text(id)) }
    private fun tapText(id: Int) {
        assertShown(id)
        // Settings items may sit below the fold of their scrolling page.
        compose.onNodeWithText(text(id)).apply { runCatching { performScrollTo() } }.performClick()
    }
    private fun tapTag(tag: String) = compose.onNodeWithTag(tag).performScrollTo().performClick()
    private fun tap(description: String) = compose.onNodeWithContentDescription(description).performClick()
    private fun type(vararg keys: String) = keys.forEach(::tap)
    /** The system Back key, as the activity receives it. */
    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    private fun tab(tag: String) = compose.onNodeWithTag(tag).performClick()

    @After
    fun closeActivity() = scenario.close()

    private fun unlock() {
        compose.waitFor(::onCalculator)
        type("One", "Two", "Three", "Four", "Equals")
        compose.waitFor { tagged("vault_tab_settings") }
    }

    /** Taps a vault item and checks that its page, without the tab bar, shows [titleId]. */
    private fun openPage(itemId: Int, titleId: Int = itemId) {
        tapText(itemId)
        compose.waitFor { !tagged("vault_tab_settings") && shown(text(titleId)) }
    }

    /** A guide shows over the page on the first visit; "Got it" closes it. */
    private fun acknowledgeGuide(bodyId: Int) {
        assertShown(bodyId)
        tapText(R.string.guide_acknowledge)
        compose.waitFor { !shown(text(bodyId)) }
    }

    @Test
    fun firstLaunchOnboardsToTheCalculatorThePasswordOpensTheVaultAndLeavingLocksIt() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        tapText(R.string.privacy_user_agreement_link)
        assertShown(R.string.agreement_service_body)
        tap(text(R.string.back))
        tapText(R.string.agree_and_continue)
        assertShown(R.string.create_password_title)
        type("One", "Two", "Three", "Four")
        tapText(R.string.continue_action)
        assertShown(R.string.confirm_password_title)
        type("One", "Two", "Three", "Four")
        tapText(R.string.confirm_action)
        // The vault-entry guide over the calculator, once.
        acknowledgeGuide(R.string.guide_vault_entry_body)
        assertTrue(runBlocking { app.hasPrivacyConsent() })

        unlock()
        // The first arrival at the home tab offers the login prompt, once.
        compose.waitFor { tagged("wechat_login_dialog") }
        compose.onNodeWithTag("wechat_login_close").performClick()
        // Back on a tab locks the vault and shows the calculator.
        back()
        compose.waitFor { !app.vaultSessionManager.isUnlocked() && onCalculator() }
        assertFalse(shown(text(R.string.guide_vault_entry_body)))

        // A session locked while the vault is shown (as going to the background does) leaves it for the calculator.
        unlock()
        assertFalse(tagged("wechat_login_dialog"))
        app.vaultSessionManager.lock()
        compose.waitFor { onCalculator() && !tagged("vault_tab_settings") }
    }

    @Test
    fun everyTabAndPageOpensFromTheVaultWithEachGuideOnce() {
        runBlocking {
            app.onboardingRepository.acceptPrivacy()
            app.onboardingRepository.savePassword("1234".toCharArray())
            app.loginPromptPreferences.claimFirstHomePrompt()
        }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        unlock()

        // App management → app disguise: the intro guide, then the "created" guide once the launcher accepts a shortcut.
        tapText(R.string.app_disguise)
        assertShown(R.string.guide_disguise_intro_body)
        runBlocking {
            val entry = app.disguiseEntryRepository.create("com.example.notes", "Notes", "Weather", DisguiseIconId.entries.first())
            app.disguiseEntryRepository.setShortcutIdIfMissing(entry, "disguise-$entry")
            app.sendBroadcast(Intent(app, ShortcutPinnedReceiver::class.java).putExtra(ShortcutPinnedReceiver.EXTRA_SHORTCUT_ID, "disguise-$entry"))
        }
        compose.waitFor { runBlocking { app.guidePreferences.disguiseCreatedPending.first() } }
        acknowledgeGuide(R.string.guide_disguise_intro_body)
        acknowledgeGuide(R.string.guide_disguise_created_body)
        assertShown(R.string.app_disguise)
        back()
        openPage(R.string.app_disguise)
        compose.waitFor { shown("Weather") }
        assertFalse(shown(text(R.string.guide_disguise_intro_body)) || shown(text(R.string.guide_disguise_created_body)))
        back()

        // Hidden apps and their picker.
        openPage(R.string.app_management_view_apps, R.string.hidden_app_empty_title)
        tap(text(R.string.hidden_app_picker_title))
        compose.waitFor { shown(text(R.string.hidden_app_picker_title)) }
        back()
        assertShown(R.string.hidden_app_empty_title)
        back()
        assertShown(R.string.app_management_view_apps)

        // App lock and private album tabs, each with its guide on the first visit only.
        tab("vault_tab_app_lock")
        acknowledgeGuide(R.string.guide_app_lock_body)
        assertTrue(tagged("app_lock_screen"))
        tab("vault_tab_private_album")
        acknowledgeGuide(R.string.guide_private_album_body)
        tab("vault_tab_app_lock")
        compose.waitFor { tagged("app_lock_screen") }
        assertFalse(shown(text(R.string.guide_app_lock_body)))

        // Settings and its pages.
        tab("vault_tab_settings")
        openPage(R.string.settings_about_us, R.string.settings_about_version)
        back()
        openPage(R.string.settings_contact_us, R.string.settings_contact_email)
        back()
        openPage(R.string.settings_privacy_documents, R.string.privacy_withdraw_title)
        openPage(R.string.privacy_policy, R.string.privacy_collection_title)
        back()
        assertShown(R.string.privacy_withdraw_title)
        back()
        tapTag("settings_membership")
        compose.waitFor { !tagged("vault_tab_settings") && shown(text(R.string.vip_purchase_title)) }
        back()
        tapTag("settings_account")
        compose.waitFor { tagged("wechat_login_dialog") }
        compose.onNodeWithTag("wechat_login_close").performClick()
        openPage(R.string.change_password, R.string.verify_current_password_title)
        openPage(R.string.forgot_password, R.string.forgot_password_title)
        back()
        assertShown(R.string.verify_current_password_title)
        back()
        compose.waitFor { tagged("vault_tab_settings") }

        // Back on a tab other than home also locks the vault.
        back()
        compose.waitFor { !app.vaultSessionManager.isUnlocked() && onCalculator() }
    }
}
