/*
 * Compose tests of shared UI pieces, each hosted in a ComponentActivity: the numeric keypad, the
 * message host's queue, the bottom navigation, SecureScreenEffect's window flag and the
 * progressive guide overlay. Inputs are held in mutableStateOf, and outputs go to lists that the
 * callbacks append to. A test changes a value, lets Compose recompose, and then checks the
 * recorded events or the window state. The message test runs the main clock by hand so it can
 * watch one message replace another.
 */
package com.quatetix.calculatorvault.ui

import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.guide.GuideType
import com.quatetix.calculatorvault.core.security.SecureScreenEffect
import com.quatetix.calculatorvault.feature.onboarding.presentation.ProgressiveGuideOverlay
import com.quatetix.calculatorvault.ui.component.VaultBottomNavigation
import com.quatetix.calculatorvault.ui.component.VaultNavigationItem
import com.quatetix.calculatorvault.ui.component.VaultNumericKeypad
import com.quatetix.calculatorvault.ui.message.AppMessageController
import com.quatetix.calculatorvault.ui.message.AppMessageDurationMillis
import com.quatetix.calculatorvault.ui.message.AppMessageHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedUiTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun keypadSendsDigitsAndDeleteAndIgnoresTapsWhileDisabled() {
        val events = mutableListOf<String>()
        // Kept in snapshot state, so setting it to false recomposes the keypad as disabled.
        var enabled by mutableStateOf(true)
        compose.setContent {
            VaultNumericKeypad(onDigit = { events += "$it" }, onDelete = { events += "delete" }, enabled = enabled)
        }
        compose.onNodeWithText("7").performClick()
        // Zero and Delete are found by content description, the other digits by their text.
        compose.onNodeWithContentDescription("Zero").performClick()
        compose.onNodeWithContentDescription("Delete").performClick()
        enabled = false
        compose.onNodeWithText("3").performClick()
        compose.onNodeWithContentDescription("Delete").performClick()
        // Only the three taps made while enabled are recorded. The "3" and the second delete are
        // dropped.
        assertEquals(listOf("7", "0", "delete"), events)
    }

    @Test
    fun messageHostShowsOneMessageAtATimeInOrder() {
        val controller = AppMessageController()
        // Turned off before composing so the first message cannot expire before it is checked.
        compose.mainClock.autoAdvance = false
        compose.setContent { AppMessageHost(controller) }
        controller.showError("Save failed")
        controller.showSuccess("Saved")
        // The error was queued first, so it shows alone while the success waits behind it.
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("Save failed").assertExists()
        compose.onNodeWithText("Saved").assertDoesNotExist()
        // After one message duration plus 100 ms, the first message is gone and the second has
        // taken its place.
        compose.mainClock.advanceTimeBy(AppMessageDurationMillis + 100)
        compose.onNodeWithText("Save failed").assertDoesNotExist()
        compose.onNodeWithText("Saved").assertExists()
    }

    @Test
    fun bottomNavigationTagsEachTabAndReportsTheTappedOne() {
        val clicked = mutableListOf<String>()
        compose.setContent {
            VaultBottomNavigation(
                listOf(
                    VaultNavigationItem("Apps", VaultIcons.apps, selected = true, onClick = { clicked += "apps" }, testTag = "tab_apps"),
                    VaultNavigationItem("Album", VaultIcons.photos, selected = false, onClick = { clicked += "album" }, testTag = "tab_album"),
                )
            )
        }
        compose.onNodeWithTag("tab_apps").assertIsSelected()
        // Tapping the unselected tab calls only that tab's onClick.
        compose.onNodeWithTag("tab_album").assertIsNotSelected().performClick()
        assertEquals(listOf("album"), clicked)
    }

    @Test
    fun secureFlagStaysUntilTheLastSecureScreenLeaves() {
        // Two secure screens at once, as when an incoming screen composes before the outgoing one
        // is disposed.
        var oldScreen by mutableStateOf(true)
        var newScreen by mutableStateOf(true)
        compose.setContent {
            if (oldScreen) SecureScreenEffect()
            if (newScreen) SecureScreenEffect()
        }
        // Infix and binds tighter than !=, so this reads (flags and FLAG_SECURE) != 0 on the
        // activity's window.
        fun secure() = compose.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
        assertTrue(secure())
        // The old screen is disposed after the new one has set the flag.
        oldScreen = false
        compose.waitForIdle()
        // One SecureScreenEffect is still composed, so disposing the other must leave the flag
        // set.
        assertTrue(secure())
        newScreen = false
        compose.waitForIdle()
        // With no secure screen left, the flag is cleared.
        assertFalse(secure())
    }

    @Test
    fun aGuideShownInTheSameOverlayAfterAnotherIsDismissedToo() {
        var type by mutableStateOf(GuideType.APP_LOCK)
        val dismissed = mutableListOf<GuideType>()
        compose.setContent {
            // onDismiss records the current type and then switches the same overlay to the next
            // guide. The second click therefore tests that a replaced guide can still be
            // acknowledged.
            ProgressiveGuideOverlay(type = type, onDismiss = { dismissed += type; type = GuideType.PRIVATE_ALBUM })
        }
        val gotIt = compose.activity.getString(R.string.guide_acknowledge)
        compose.onNodeWithText(gotIt).performClick()
        // Waits for the callback to be recorded rather than assuming it runs within the click.
        compose.waitUntil { dismissed.size == 1 }
        compose.onNodeWithText(compose.activity.getString(R.string.guide_private_album_body)).assertExists()
        compose.onNodeWithText(gotIt).performClick()
        compose.waitUntil { dismissed.size == 2 }
        assertEquals(listOf(GuideType.APP_LOCK, GuideType.PRIVATE_ALBUM), dismissed)
    }
}
