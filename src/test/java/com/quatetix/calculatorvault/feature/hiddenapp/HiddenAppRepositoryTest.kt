/*
 * Checks the hidden-app repository and the installed-app scanner against Robolectric's package
 * manager. It covers which installed apps a scan lists, how each stored app's availability follows
 * the device, launching with recent history, removing duplicates on add, and refusing a manual
 * order. Every test runs inside runBlocking and uses the application's shared repository instance,
 * so it calls the repository's suspend functions directly.
 */
package com.quatetix.calculatorvault.feature.hiddenapp

import android.content.pm.ApplicationInfo
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.feature.hiddenapp.domain.AppLaunchResult
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledAppAvailability
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HiddenAppRepositoryTest {
    private val app: CalculatorVaultApp = ApplicationProvider.getApplicationContext()
    private val repository = app.hiddenAppRepository

    @Test
    fun scanListsOnlyLaunchableUserAppsByNameAndAvailabilityFollowsTheDevice() = runBlocking {
        app.installApp("com.example.notes", "Notes")
        app.installApp("com.example.chat", "Chat")
        app.installApp("com.example.system", "System", flags = ApplicationInfo.FLAG_SYSTEM)
        app.installApp("com.example.service", "Service", launcher = false)
        app.installApp("com.example.off", "Off")
        app.disableApp("com.example.off")
        assertEquals(listOf("Chat", "Notes"), repository.scanInstalledApps().map { it.appName })
        // The app's own package does not resolve to a listable app.
        assertNull(app.installedAppScanner.resolve(app.packageName))

        // Stores four apps whatever their device state, with lowercase names so each has its own
        // key in the map below.
        repository.addUnique(listOf("notes", "chat", "service", "off").map { InstalledApp("com.example.$it", it) })
        // Chat is removed after it was stored, so its row stays and only its availability changes.
        shadowOf(app.packageManager).removePackage("com.example.chat")
        // Availability is worked out when the apps are observed, from the device's state at that
        // moment.
        val availability = repository.observeHiddenApps().first().associate { it.appName to it.availability }
        assertEquals(
            mapOf(
                "notes" to InstalledAppAvailability.Available,
                "chat" to InstalledAppAvailability.NotInstalled,
                "service" to InstalledAppAvailability.NoLauncher,
                "off" to InstalledAppAvailability.Disabled,
            ),
            availability,
        )
    }

    @Test
    fun launchOpensTheAppAndRecordsItOnlyWhenItOpened() = runBlocking {
        app.installApp("com.example.chat", "Chat")
        repository.addUnique(listOf(InstalledApp("com.example.chat", "Chat"), InstalledApp("com.example.gone", "Gone")))

        // A successful launch starts Chat's activity.
        assertEquals(AppLaunchResult.Success, app.launchHiddenAppUseCase("com.example.chat"))
        assertEquals("com.example.chat", shadowOf(app).nextStartedActivity.component?.packageName)
        // Gone was stored but never installed, so the launch fails and starts nothing.
        assertEquals(AppLaunchResult.NotInstalled, app.launchHiddenAppUseCase("com.example.gone"))
        assertNull(shadowOf(app).nextStartedActivity)
        // Only the launch that opened was recorded, so the recent list holds just Chat.
        assertEquals(listOf("Chat"), repository.observeRecentApps(5).first().map { it.appName })

        // Opening settings fires the app-details intent for this package.
        repository.openSettings("com.example.chat")
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:com.example.chat", settings.action to settings.dataString)

        // Returns how many history rows it removed; here there is one, from the single successful
        // launch.
        assertEquals(1, repository.clearRecentHistory())
        assertEquals(emptyList<Any>(), repository.observeRecentApps(5).first())
    }

    @Test
    fun addingTwiceKeepsOneRowAndAnOrderWithAnUnknownAppChangesNothing() = runBlocking {
        val chat = InstalledApp("com.example.chat", "Chat")
        val notes = InstalledApp("com.example.notes", "Notes")
        // Chat appears twice in one call but is stored once, so 2 rows are added.
        assertEquals(2, repository.addUnique(listOf(chat, notes, chat)))
        // Notes is already stored, so nothing is added and the call returns 0.
        assertEquals(0, repository.addUnique(listOf(notes)))
        assertEquals(2, repository.observeCount().first())

        // runCatching lets either a false return or a thrown exception count as refusal, since
        // getOrDefault(false) turns a failure into false.
        assertFalse(runCatching { repository.updateManualOrder(listOf("com.example.notes", "com.example.unknown")) }.getOrDefault(false))
        // The rejected order left the stored order as it was.
        assertEquals(listOf("Chat", "Notes"), repository.observeHiddenApps().first().map { it.appName })
    }
}
