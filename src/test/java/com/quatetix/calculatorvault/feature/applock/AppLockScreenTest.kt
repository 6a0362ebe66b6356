/*
 * Drives the app lock screen in Robolectric against the real application's lock repository,
 * permission checks and vault session. Setup installs three launchable apps and composes the
 * screen inside key(session), with a view model whose key includes session. Raising session
 * therefore throws away both the composition and the view model, and the screen rebuilds from
 * stored state. grant sets the usage-stats app op and the overlay permission through shadows, and
 * resume then cycles the activity lifecycle so the screen sees the new grants. Each test then taps
 * switches and checks both the status card text and what the repository stored.
 */
package com.quatetix.calculatorvault.feature.applock

import android.app.AppOpsManager
import android.os.Process
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.feature.applock.presentation.AppLockScreen
import com.quatetix.calculatorvault.feature.applock.presentation.AppLockViewModel
import com.quatetix.calculatorvault.feature.hiddenapp.installApp
import com.quatetix.calculatorvault.feature.hiddenapp.uninstallApp
import com.quatetix.calculatorvault.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings

/**
 * The tall window lets all three rows and the status card be composed at once, so none of the
 * lookups miss an off-screen node.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1400dp")
class AppLockScreenTest {
    /**
     * An Android compose rule that hosts a real ComponentActivity, so resume can move its
     * lifecycle through activityRule.scenario.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * A getter, read each time from the activity the rule launched; the view model, icon provider
     * and vault session all come from this one application object.
     */
    private val app get() = compose.activity.application as CalculatorVaultApp

    // Each new session is a fresh view model, as when the tab is opened again after a restart.
    private var session by mutableIntStateOf(0)

    /**
     * Runs before every test, so each test starts with Chat, Maps and Notes installed and the
     * screen already showing them.
     */
    @Before
    fun showAppLock() {
        // Rows sort by name as Chat, Maps, Notes, so switchOf(0) is Chat, switchOf(1) is Maps and
        // switchOf(2) is Notes.
        app.installApp("com.example.notes", "Notes")
        app.installApp("com.example.chat", "Chat")
        app.installApp("com.example.maps", "Maps")
        // Composed once per test; later session changes recompose this content instead of calling
        // setContent again.
        compose.setContent {
            // key(session) disposes the old subtree when session changes, but viewModel() keeps
            // instances in the activity's store. The distinct key "app_lock_$session" is what
            // makes the store hand back a new view model, for example "app_lock_1" after the first
            // increment.
            key(session) {
                AppLockScreen(
                    viewModel = viewModel(key = "app_lock_$session", factory = AppLockViewModel.Factory(app.appLockRepository, app, app.analyticsTracker)),
                    iconProvider = app.appIconProvider,
                    onMessage = {},
                )
            }
        }
        // Waits until the app list has loaded, so every test's first lookup finds the rows.
        compose.waitForText("Notes")
    }

    /**
     * Sets both permissions that lock protection depends on; the two flags are independent, so a
     * test can grant one and deny the other.
     */
    private fun grant(usageAccess: Boolean, overlay: Boolean) {
        // A denied usage access is given as MODE_IGNORED rather than left at the default, so the
        // check sees an explicit refusal.
        val mode = if (usageAccess) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED
        // The mode is recorded for this process's uid and the app's own package, which is the pair
        // the usage-access check looks up.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)
        // Sets the value that Settings.canDrawOverlays will return for the rest of the test.
        ShadowSettings.setCanDrawOverlays(overlay)
    }

    /** Leaves and re-enters the screen, as when the user comes back from system settings. */
    private fun resume() = compose.activityRule.scenario.run {
        // Going back from RESUMED to STARTED pauses the activity.
        moveToState(Lifecycle.State.STARTED)
        // Returning to RESUMED fires the resume callbacks, which is when the screen reads the
        // permissions again.
        moveToState(Lifecycle.State.RESUMED)
    }

    /** Rows are sorted by name: Chat, Maps, Notes. */
    private fun switchOf(row: Int) = compose.onAllNodes(isToggleable())[row]

    /**
     * Takes only the first emission of the stored set, so it reads what was persisted without
     * going through the screen.
     */
    private fun lockedPackages() = runBlocking { app.appLockRepository.observeLockedPackages().first() }

    @Test
    fun listShowsTheLaunchableAppsAndSearchFiltersThem() {
        // The first row is present before any search.
        compose.onNodeWithText("Chat").assertExists()
        // The package name is shown as a second line of each row.
        compose.onNodeWithText("com.example.maps").assertExists()
        // Typing "ma" leaves only Maps among the three names.
        compose.onNode(hasSetTextAction()).performTextInput("ma")
        // A count of 0 expects the Chat row to have been filtered out.
        compose.waitForText("Chat", count = 0)
        compose.onNodeWithText("Maps").assertExists()
        // Clearing the query brings the full list back.
        compose.onNodeWithContentDescription("Clear search").performClick()
        compose.waitForText("Chat")
    }

    @Test
    fun lockingWithBothPermissionsSavesItAndItSurvivesARestart() {
        // Both grants are set before the first toggle, and resume lets the screen pick them up.
        grant(usageAccess = true, overlay = true)
        resume()
        // The status card spells out each permission's state.
        compose.waitForText("Usage access: On, display over other apps: On")
        // Row 0 is Chat, so this locks com.example.chat.
        switchOf(0).performClick()
        compose.waitForText("Protecting 1 apps")
        // Checks the stored lock in the repository, not only the switch on screen.
        assertEquals(setOf("com.example.chat"), lockedPackages())

        // A new session builds a fresh view model, which can only show the lock by reading it back
        // from storage.
        session++
        compose.waitForText("Protecting 1 apps")
        // Waits for the rebuilt list before checking the switches, since they are looked up by
        // position.
        compose.waitForText("Notes")
        // Chat, in row 0, is shown as locked after the rebuild.
        switchOf(0).assertIsOn()
        // Maps, in row 1, stays unlocked.
        switchOf(1).assertIsOff()
    }

    @Test
    fun lockingWithAPermissionMissingOffersItsSettingsScreen() {
        // Both permissions are denied, so toggling cannot lock anything.
        grant(usageAccess = false, overlay = false)
        // Unlocks the vault first, so the check after the trip to settings starts from an unlocked
        // session.
        app.vaultSessionManager.unlock()
        // With both permissions missing, usage access is the one explained first.
        switchOf(0).performClick()
        compose.waitForText("Usage access lets App lock detect when a locked app is opened.")
        compose.onNodeWithText("Go to settings").performClick()
        // nextStartedActivity takes the intent the shadow application recorded when Go to settings
        // was tapped.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // The trip to settings sends the app to the background without locking the vault.
        app.vaultSessionManager.onAppBackgrounded()
        // Checks that the vault stayed unlocked after the backgrounding call above.
        assertTrue(app.vaultSessionManager.isUnlocked())

        // Usage access is now granted but the overlay is still denied, so the next tap asks for
        // the overlay instead.
        grant(usageAccess = true, overlay = false)
        switchOf(0).performClick()
        compose.waitForText("Display over other apps lets App lock show the password screen on top of a locked app.")
        compose.onNodeWithText("Go to settings").performClick()
        val intent = shadowOf(app).nextStartedActivity
        // The overlay settings intent is checked by its action.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.action)
        // The intent names this package in a package: URI, so the settings screen opens on this
        // app.
        assertEquals("package:${app.packageName}", intent.dataString)
        // Neither tap stored a lock, because a permission was missing each time.
        assertEquals(emptySet<String>(), lockedPackages())
        // The Chat switch also stays off on screen.
        switchOf(0).assertIsOff()
    }

    @Test
    fun statusCardShowsEachStateForItsCondition() {
        // With both permissions granted and nothing locked, the card asks the user to pick apps.
        grant(usageAccess = true, overlay = true)
        resume()
        compose.waitForText("0 apps locked. Choose apps below to protect them.")
        // Locks Maps through the repository directly; the card updates from the observed flow
        // without a resume.
        runBlocking { app.appLockRepository.setLocked("com.example.maps", true) }
        compose.waitForText("Protecting 1 apps")

        // Revoking the overlay and resuming switches the card to a request for permissions, still
        // counting the one locked app.
        grant(usageAccess = true, overlay = false)
        resume()
        compose.waitForText("Grant permissions to protect 1 locked apps")
        compose.waitForText("Usage access: On, display over other apps: Off")

        // The locked app is uninstalled: its lock stays stored, but nothing it covers is installed.
        grant(usageAccess = true, overlay = true)
        // Maps is uninstalled, but its stored lock remains.
        app.uninstallApp("com.example.maps")
        // A fresh session rebuilds the list from the device, which no longer has Maps.
        session++
        compose.waitForText("Protection is not running. 1 apps locked.")
        // The uninstalled app no longer has a row.
        compose.waitForText("Maps", count = 0)
    }
}
