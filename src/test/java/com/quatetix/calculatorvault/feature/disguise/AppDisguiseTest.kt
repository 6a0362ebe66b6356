/*
 * Exercises the disguise feature end to end: the creation flow, duplicate warnings, list sorting
 * and search, editing, deleting, and launching a target through the pinned shortcut. Setup makes
 * the shadow ShortcutManager accept pin requests and installs Chat as the only target app.
 * disguise() seeds one stored entry and pins its shortcut, without using the UI, and returns the
 * entry as read back after pinning. Tests either seed data or show the screen first, then act in
 * the UI. They check three places: the repository's stored entries, the shadow's pinned shortcuts,
 * and the messages the screen passed to onShowMessage. shownOrder turns the names into their order
 * from top to bottom.
 */
package com.quatetix.calculatorvault.feature.disguise

import android.content.pm.ShortcutManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.test.core.app.ApplicationProvider
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryEntity
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseShortcutState
import com.quatetix.calculatorvault.feature.disguise.presentation.AppDisguiseScreen
import com.quatetix.calculatorvault.feature.disguise.presentation.AppDisguiseViewModel
import com.quatetix.calculatorvault.feature.disguise.shortcut.LaunchDisguisedTargetResult
import com.quatetix.calculatorvault.feature.disguise.shortcut.ShortcutEntryActivity
import com.quatetix.calculatorvault.feature.hiddenapp.installApp
import com.quatetix.calculatorvault.waitFor
import com.quatetix.calculatorvault.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1400dp")
class AppDisguiseTest {
    /**
     * There is no activity type, so each test composes through showScreen and can seed data before
     * the first composition.
     */
    @get:Rule
    val compose = createComposeRule()
    private val app: CalculatorVaultApp = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use fetches the service from the application. The !! asserts that it
     * exists.
     */
    private val shortcuts: ShortcutManager get() = app.getSystemService(ShortcutManager::class.java)!!
    /**
     * Collects the text of every message the screen reports, in order, so a test can check both
     * which messages were sent and how many.
     */
    private val messages = mutableListOf<String>()

    @Before
    fun setUp() {
        // Makes the shadow report pinning as supported, which the pin requests in these tests
        // depend on.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true)
        // Chat is the only app a disguise can point to in these tests.
        app.installApp("com.example.chat", "Chat")
    }

    /**
     * Takes the first emission of all stored entries, as a snapshot.
     */
    private fun entries() = runBlocking { app.disguiseEntryRepository.observeAll().first() }

    /** A saved disguise whose shortcut the launcher has pinned. */
    private fun disguise(name: String) = runBlocking {
        // Creates an entry for Chat with the Music icon and the given custom name.
        val id = app.disguiseEntryRepository.create("com.example.chat", "Chat", name, DisguiseIconId.Music)
        // Requests the pin, which is how a pinned shortcut exists for this entry.
        app.requestPinShortcutUseCase(id)
        // Read back after the pin request, so the returned entry carries what that request stored,
        // such as the shortcutId the delete test needs.
        app.disguiseEntryRepository.findById(id)!!
    }

    /**
     * Composes the screen with the app's real repository, pin use case, sync manager and shortcut
     * repository, and routes messages into messages.
     */
    private fun showScreen() = compose.setContent {
        AppDisguiseScreen(
            viewModel = viewModel(
                factory = AppDisguiseViewModel.Factory(app.disguiseEntryRepository, app.requestPinShortcutUseCase, app.shortcutSyncManager, app.shortcutRepository),
            ),
            appIconProvider = app.appIconProvider,
            onBack = {},
            onShowMessage = { messages += it.text },
            onIntroActionMeasured = {},
        )
    }

    /**
     * Sorts the names by the top of their node, giving the order from top to bottom. Each name
     * must match exactly one node, or fetchSemanticsNode fails.
     */
    private fun shownOrder(vararg names: String) =
        names.sortedBy { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }

    @Test
    fun creatingADisguiseSavesItAndPinsItsShortcut() {
        showScreen()
        // Opens the create flow from the floating action.
        compose.onNodeWithContentDescription("Create disguise").performClick()
        compose.waitForText("Chat")
        // Picks the target app, then the icon, then types the custom name.
        compose.onNodeWithText("Chat").performClick()
        compose.onNodeWithText("Music").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Tunes")
        // Next leads to a preview that names the target app.
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Opens Chat").assertExists()
        compose.onNodeWithText("Save").performClick()
        // The launcher accepts at once: its callback marks the entry, queues the guide and the page
        // returns to the list.
        compose.waitFor { entries().singleOrNull()?.shortcutRequestState == DisguiseShortcutState.LAUNCHER_ACCEPTED }
        // Exactly one shortcut is pinned, and it carries the custom name as its label.
        val shortcut = shortcuts.pinnedShortcuts.single()
        assertEquals("Tunes", shortcut.shortLabel)
        // The Music choice is stored both as the shortcut's drawable and as the entry's iconId.
        assertEquals(R.drawable.ic_disguise_music, shortcut.icon?.resId)
        assertEquals(DisguiseIconId.Music, entries().single().iconId)
        // Waits until the guide flag for a newly created disguise is pending.
        compose.waitFor { runBlocking { app.guidePreferences.disguiseCreatedPending.first() } }
        compose.waitForText("Shortcut on home screen")
        // Saving produced exactly one message.
        assertEquals(listOf("Disguise saved"), messages)
    }

    @Test
    fun choosingAnAppThatHasADisguiseAsksFirst() {
        // Seeds a disguise for Chat, so choosing Chat again finds an existing one.
        disguise("Tunes")
        showScreen()
        compose.waitForText("Tunes")
        compose.onNodeWithContentDescription("Create disguise").performClick()
        compose.waitForText("Chat")
        compose.onNodeWithText("Chat").performClick()
        // Choosing an app that already has a disguise shows a warning instead of moving on.
        compose.onNodeWithText("Disguise already exists").assertExists()
        // Confirming continues to the icon and name step.
        compose.onNodeWithText("Add anyway").performClick()
        compose.onNodeWithText("Choose an icon and name").assertExists()
    }

    @Test
    fun theListSearchesAndSortsTheDisguises() {
        runBlocking {
            // Each Triple is (name, createdAt, updatedAt). Inserting through the DAO fixes the
            // timestamps, so every sort order has a known answer.
            listOf(Triple("Weather", 1L, 5L), Triple("Atlas", 2L, 3L), Triple("Memo", 3L, 4L)).forEach { (name, created, updated) ->
                app.database.disguiseEntryDao().insert(
                    DisguiseEntryEntity(packageName = "com.example.chat", targetAppName = "Chat", customName = name, iconId = "Music", createdAt = created, updatedAt = updated),
                )
            }
        }
        showScreen()
        compose.waitForText("Memo")
        // The default order is newest created first: Memo (3), Atlas (2), Weather (1).
        assertEquals(listOf("Memo", "Atlas", "Weather"), shownOrder("Weather", "Atlas", "Memo"))
        compose.onNodeWithText("Sort").performClick()
        compose.onNodeWithText("Date updated").performClick()
        // By date updated, newest first: Weather (5), Memo (4), Atlas (3).
        compose.waitFor { shownOrder("Weather", "Atlas", "Memo") == listOf("Weather", "Memo", "Atlas") }
        compose.onNodeWithText("Sort").performClick()
        compose.onNodeWithText("Name").performClick()
        // By name, alphabetical: Atlas, Memo, Weather.
        compose.waitFor { shownOrder("Weather", "Atlas", "Memo") == listOf("Atlas", "Memo", "Weather") }
        // "mem" keeps only Memo; Atlas and Weather are expected to be gone.
        compose.onNode(hasSetTextAction()).performTextInput("mem")
        compose.waitForText("Atlas", count = 0)
        compose.onNodeWithText("Memo").assertExists()
        compose.onNodeWithText("Weather").assertDoesNotExist()
    }

    @Test
    fun editingADisguiseRenamesItsShortcut() {
        disguise("Tunes")
        showScreen()
        compose.waitForText("Tunes")
        // Opens the editor on the single seeded entry.
        compose.onNodeWithText("Edit").performClick()
        // Replaces the name field's whole text, not appending to it.
        compose.onNode(hasSetTextAction()).performTextReplacement("Radio")
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Update").performClick()
        compose.waitFor { "Shortcut updated" in messages }
        // The rename reaches both the pinned shortcut label and the stored customName.
        assertEquals("Radio", shortcuts.pinnedShortcuts.single().shortLabel)
        assertEquals("Radio", entries().single().customName)
    }

    @Test
    fun deletingADisguiseRemovesItAndGuidesTheShortcutRemoval() {
        // Keeps the entry so its shortcutId can be launched after the delete.
        val entry = disguise("Tunes")
        showScreen()
        compose.waitForText("Tunes")
        // The row's Delete opens a confirmation.
        compose.onNodeWithText("Delete").performClick()
        // Both buttons read Delete, so onLast picks the dialog's confirm button.
        compose.onAllNodesWithText("Delete").onLast().performClick()
        // The launcher keeps a pinned shortcut, so the user is shown how to remove it.
        compose.waitForText("Remove the shortcut")
        // The stored entry is gone.
        assertTrue(entries().isEmpty())
        compose.onNodeWithText("Got it").performClick()
        // Launching with the deleted entry's shortcut id now reports EntryMissing instead of
        // opening Chat.
        assertEquals(LaunchDisguisedTargetResult.EntryMissing, runBlocking { app.launchDisguisedTargetUseCase(entry.shortcutId!!) })
    }

    @Test
    fun theShortcutOpensItsTargetAndAnUninstalledTargetFails() {
        // Marks privacy as accepted before the shortcut activity is built.
        runBlocking { app.securityPreferencesDataSource.setPrivacyAccepted(true) }
        disguise("Tunes")
        // Uses the exact intent stored in the pinned shortcut.
        val intent = shortcuts.pinnedShortcuts.single().intent
        // setup() takes the activity through create, start and resume, so it handles the intent
        // the way a launcher tap would.
        Robolectric.buildActivity(ShortcutEntryActivity::class.java, intent).setup()
        // The launch completes after setup returns, so the test polls until an activity start is
        // recorded.
        compose.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The shortcut's target is Chat's package.
        assertEquals("com.example.chat", shadowOf(app).nextStartedActivity.component?.packageName)

        // Removes Chat, then fires the same shortcut again.
        shadowOf(app.packageManager).removePackage("com.example.chat")
        Robolectric.buildActivity(ShortcutEntryActivity::class.java, intent).setup()
        compose.waitFor { ShadowToast.getTextOfLatestToast() == "The app is uninstalled" }
        // The failed launch started no activity.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
