package com.quatetix.calculatorvault.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.ui.component.VaultBottomNavigation
import com.quatetix.calculatorvault.ui.component.VaultNavigationItem
import com.quatetix.calculatorvault.ui.component.VaultNumericKeypad
import com.quatetix.calculatorvault.ui.message.AppMessageController
import com.quatetix.calculatorvault.ui.message.AppMessageDurationMillis
import com.quatetix.calculatorvault.ui.message.AppMessageHost
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedUiTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun keypadSendsDigitsAndDeleteAndIgnoresTapsWhileDisabled() {
        val events = mutableListOf<String>()
        var enabled by mutableStateOf(true)
        compose.setContent {
            VaultNumericKeypad(onDigit = { events += "$it" }, onDelete = { events += "delete" }, enabled = enabled)
        }
        compose.onNodeWithText("7").performClick()
        compose.onNodeWithContentDescription("Zero").performClick()
        compose.onNodeWithContentDescription("Delete").performClick()
        enabled = false
        compose.onNodeWithText("3").performClick()
        compose.onNodeWithContentDescription("Delete").performClick()
        assertEquals(listOf("7", "0", "delete"), events)
    }

    @Test
    fun messageHostShowsOneMessageAtATimeInOrder() {
        val controller = AppMessageController()
        compose.mainClock.autoAdvance = false
        compose.setContent { AppMessageHost(controller) }
        controller.showError("Save failed")
        controller.showSuccess("Saved")
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("Save failed").assertExists()
        compose.onNodeWithText("Saved").assertDoesNotExist()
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
        compose.onNodeWithTag("tab_album").assertIsNotSelected().performClick()
        assertEquals(listOf("album"), clicked)
    }
}
