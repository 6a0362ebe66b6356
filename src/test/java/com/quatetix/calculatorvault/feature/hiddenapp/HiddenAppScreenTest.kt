/*
 * Exercises the hidden-app screens in Compose. These are the picker, the main screen in grid and
 * list layouts, the manual reorder and removal flows, availability labels, and the management
 * hub's count. hide() installs apps on the shadow package manager and stores them as hidden in one
 * step. showHiddenApps composes the main screen with the app's real repository, launch use case
 * and preferences, and collects every reported message into messages. Tests act through the UI and
 * then check the repository or preferences, so each step is checked both on screen and in storage.
 * shownOrder gives the names in their order from top to bottom.
 */
package com.quatetix.calculatorvault.feature.hiddenapp

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.test.core.app.ApplicationProvider
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.feature.appmanagement.presentation.AppManagementScreen
import com.quatetix.calculatorvault.feature.appmanagement.presentation.AppManagementViewModel
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppLayoutMode
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppSortMode
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp
import com.quatetix.calculatorvault.feature.hiddenapp.presentation.HiddenAppPickerScreen
import com.quatetix.calculatorvault.feature.hiddenapp.presentation.HiddenAppPickerViewModel
import com.quatetix.calculatorvault.feature.hiddenapp.presentation.HiddenAppScreen
import com.quatetix.calculatorvault.feature.hiddenapp.presentation.HiddenAppViewModel
import com.quatetix.calculatorvault.ui.message.AppMessage
import com.quatetix.calculatorvault.waitFor
import com.quatetix.calculatorvault.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A tall screen, so that every row of the lists is composed.
@Config(qualifiers = "w480dp-h1400dp")
class HiddenAppScreenTest {
    @get:Rule
    val compose = createComposeRule()
    /**
     * The shared application instance, which holds the repository, preferences and icon provider
     * used below.
     */
    private val app: CalculatorVaultApp = ApplicationProvider.getApplicationContext()
    /**
     * Collects message texts in the order the screen reports them.
     */
    private val messages = mutableListOf<String>()

    /** Installs the named apps and hides them. */
    private fun hide(vararg names: String) = runBlocking {
        // The package name is built from the lowercased name, so hide("Chat") stores
        // com.example.chat.
        names.forEach { app.installApp("com.example.${it.lowercase()}", it) }
        // All names are stored in one addUnique call, in the order given.
        app.hiddenAppRepository.addUnique(names.map { InstalledApp("com.example.${it.lowercase()}", it) })
    }

    /**
     * Each call replaces the content, so a test calls it once after seeding data and preferences.
     */
    private fun showHiddenApps() = compose.setContent {
        HiddenAppScreen(
            viewModel = viewModel(factory = HiddenAppViewModel.Factory(app.hiddenAppRepository, app.launchHiddenAppUseCase, app.hiddenAppPreferences)),
            iconProvider = app.appIconProvider,
            onAdd = {},
            onBack = {},
            onMessage = { message: AppMessage -> messages += message.text },
        )
    }

    /** Names top to bottom, as the list shows them. */
    private fun shownOrder(vararg names: String) =
        names.sortedBy { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }

    @Test
    fun pickerListsLaunchableAppsAndSavesTheSelection() {
        // Service has no launcher entry, so the picker should not list it.
        app.installApp("com.example.chat", "Chat")
        app.installApp("com.example.notes", "Notes")
        app.installApp("com.example.service", "Service", launcher = false)
        // Starts at -1, so the wait below cannot pass until onCompleted reports a count.
        var added = -1
        compose.setContent {
            HiddenAppPickerScreen(
                viewModel = viewModel(factory = HiddenAppPickerViewModel.Factory(app.hiddenAppRepository)),
                iconProvider = app.appIconProvider,
                onBack = {},
                onCompleted = { added = it },
            )
        }
        compose.waitForText("Notes")
        compose.onNodeWithText("Service").assertDoesNotExist()
        compose.onNodeWithText("Chat").performClick()
        // The label may appear on more than one node, so onFirst picks one of them.
        compose.onAllNodesWithText("Done (1)").onFirst().performClick()
        // onCompleted reports how many apps were added; one was selected.
        compose.waitFor { added == 1 }
        // Only the selected app was stored as hidden.
        assertEquals(setOf("com.example.chat"), runBlocking { app.hiddenAppRepository.observePackageNames().first() })
    }

    @Test
    fun hiddenAppsShowInBothLayoutsAndATapOpensTheApp() {
        // The default layout is the grid.
        hide("Chat", "Notes")
        showHiddenApps()
        compose.waitForText("Chat")
        // A tap launches the app, and the test polls until the start is recorded.
        compose.onNodeWithText("Chat").performClick()
        compose.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("com.example.chat", shadowOf(app).nextStartedActivity.component?.packageName)
        // The open is recorded: the recent strip shows the app beside the grid.
        compose.waitForText("Chat", count = 2)

        compose.onNodeWithContentDescription("Show as list").performClick()
        // The list layout shows a status label on each of the two rows.
        compose.waitForText("Available", count = 2)
        // The layout choice is saved in preferences.
        assertEquals(HiddenAppLayoutMode.List, runBlocking { app.hiddenAppPreferences.state.first().layoutMode })
    }

    @Test
    fun searchSortManualOrderRemoveAndBatchRemoveChangeTheListAndPersist() {
        // Stored in the order Maps, Chat, Notes.
        hide("Maps", "Chat", "Notes")
        // Sets the list layout before composing, so the screen opens in list mode.
        runBlocking { app.hiddenAppPreferences.setLayoutMode(HiddenAppLayoutMode.List) }
        showHiddenApps()
        compose.waitForText("Notes")
        // Without a chosen sort, the rows follow the stored order, not name order.
        assertEquals(listOf("Maps", "Chat", "Notes"), shownOrder("Maps", "Chat", "Notes"))

        // "no" matches only Notes.
        compose.onNode(hasSetTextAction()).performTextInput("no")
        compose.waitForText("Maps", count = 0)
        // Clearing the search brings back every row.
        compose.onNodeWithContentDescription("Clear search").performClick()
        compose.waitForText("Maps")

        compose.onNodeWithContentDescription("Sort").performClick()
        // Name Z to A gives Notes, Maps, Chat.
        compose.onNodeWithText("Name Z to A").performClick()
        compose.waitFor { shownOrder("Maps", "Chat", "Notes") == listOf("Notes", "Maps", "Chat") }
        // The sort mode is saved in preferences.
        assertEquals(HiddenAppSortMode.NameDescending, runBlocking { app.hiddenAppPreferences.state.first().sortMode })

        // Manual order: long-press Chat and drag it above Maps, then save.
        compose.onNodeWithContentDescription("More actions").performClick()
        // Enters reorder mode, which shows a Save action.
        compose.onNodeWithText("Adjust order").performClick()
        compose.waitForText("Save")
        // In the Z to A order Chat is the bottom row. The one-second hold starts the drag, and
        // moving 60 pixels up drops Chat above Maps.
        compose.onNodeWithText("Chat").performTouchInput {
            down(center)
            advanceEventTime(1_000)
            moveBy(Offset(0f, -60f))
            up()
        }
        // Saves the order; Save disappears once the screen leaves reorder mode.
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("Save", count = 0)
        // After saving, the list shows Chat, Maps, Notes.
        assertEquals(listOf("Chat", "Maps", "Notes"), shownOrder("Maps", "Chat", "Notes"))
        // Sorting the stored apps by sortOrder shows the new order was persisted.
        val stored = runBlocking { app.hiddenAppRepository.observeHiddenApps().first().sortedBy { it.sortOrder }.map { it.appName } }
        assertEquals(listOf("Chat", "Maps", "Notes"), stored)

        // Remove one app through the grid's long-press menu.
        compose.onNodeWithContentDescription("Show as grid").performClick()
        // Waits until the layout switch is back in grid mode before long-pressing a tile.
        compose.waitFor { compose.onAllNodesWithContentDescription("Show as list").fetchSemanticsNodes().isNotEmpty() }
        // A long press opens the tile's menu.
        compose.onNodeWithText("Maps").performTouchInput { longClick() }
        // The first Remove is the menu item; the second confirms in the dialog.
        compose.onNodeWithText("Remove").performClick()
        compose.onNodeWithText("Remove").performClick()
        compose.waitForText("Maps", count = 0)

        compose.onNodeWithContentDescription("More actions").performClick()
        // Batch mode lets rows be selected by tapping.
        compose.onNodeWithText("Manage in batch").performClick()
        compose.onNodeWithText("Chat").performClick()
        compose.onNodeWithText("Notes").performClick()
        compose.onNodeWithText("2 selected").assertExists()
        compose.onNodeWithText("Remove").performClick()
        // Both buttons read Remove, so onLast picks the dialog's confirm button.
        compose.onAllNodesWithText("Remove").onLast().performClick()
        compose.waitForText("No private apps")
        // Both remaining apps are gone from storage.
        assertEquals(0, runBlocking { app.hiddenAppRepository.observeCount().first() })
        // A single removal and a batch removal send different messages, in that order.
        assertEquals(listOf("App removed", "2 apps removed"), messages)
    }

    @Test
    fun anUninstalledOrDisabledAppShowsItCannotOpen() {
        // Chat will be uninstalled, Notes disabled, and Maps left as it is.
        hide("Chat", "Notes", "Maps")
        shadowOf(app.packageManager).removePackage("com.example.chat")
        app.disableApp("com.example.notes")
        runBlocking { app.hiddenAppPreferences.setLayoutMode(HiddenAppLayoutMode.List) }
        showHiddenApps()
        // The list marks each unavailable app with its reason.
        compose.waitForText("Uninstalled")
        compose.onNodeWithText("Disabled").assertExists()

        // Tapping an uninstalled app explains the problem instead of launching it.
        compose.onNodeWithText("Chat").performClick()
        compose.waitForText("This app is no longer installed.")
        compose.onNodeWithText("Got it").performClick()
        compose.onNodeWithContentDescription("More actions").performClick()
        compose.onNodeWithText("Manage in batch").performClick()
        // Selects only the unavailable apps: Chat and Notes, but not Maps.
        compose.onNodeWithText("Select unavailable apps").performClick()
        compose.onNodeWithText("2 selected").assertExists()
    }

    @Test
    fun theHubShowsHowManyAppsAreHiddenAndOpensThem() {
        // Set by the hub's callback for opening the hidden apps.
        var opened = false
        compose.setContent {
            AppManagementScreen(
                viewModel = viewModel(factory = AppManagementViewModel.Factory(app.hiddenAppRepository, app.disguiseEntryRepository)),
                onOpenDisguise = {},
                onOpenHiddenApps = { opened = true },
            )
        }
        // The hub starts empty.
        compose.waitForText("No private apps yet")
        // Apps are hidden after composition, and the hub's count follows the stored data.
        hide("Chat", "Notes")
        compose.waitForText("2 apps")
        // The button calls onOpenHiddenApps.
        compose.onNodeWithText("View apps").performClick()
        assertEquals(true, opened)
    }
}
