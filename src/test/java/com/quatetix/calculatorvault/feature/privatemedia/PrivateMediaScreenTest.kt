/*
 * An end-to-end Compose test of the private media screen inside a real ComponentActivity. Two
 * images are seeded in FakeMediaStore, the app's vault session is unlocked, and the picker
 * launched by Import is answered with both uris. The test then follows the import and count
 * messages, opens the Media folder and restores one item to the gallery. Last, it checks how
 * backgrounding affects the session lock during and after the picker round trip. Import and
 * restore finish asynchronously, so waitForText polls the semantics tree for their results.
 */
package com.quatetix.calculatorvault.feature.privatemedia

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.feature.privatemedia.presentation.PrivateMediaScreen
import com.quatetix.calculatorvault.feature.privatemedia.presentation.PrivateMediaViewModel
import com.quatetix.calculatorvault.ui.message.AppMessageController
import com.quatetix.calculatorvault.ui.message.AppMessageHost
import com.quatetix.calculatorvault.ui.message.LocalAppMessageController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class PrivateMediaScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Waits up to 5 s until at least one node has exactly this text. Zero or several matches are
     * allowed while polling.
     */
    private fun waitForText(text: String) = compose.waitUntil(5_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun twoPickedImagesGoIntoTheDefaultFolderAndOneIsRestoredToTheGallery() {
        val app: CalculatorVaultApp = ApplicationProvider.getApplicationContext()
        val gallery = FakeMediaStore.register()
        val picked = listOf(gallery.add("a.png", "image/png"), gallery.add("b.png", "image/png"))
        // Shared storage has to be mounted for the restore near the end to write anything.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The screen and the lifecycle calls below act on this same app-scoped session.
        val session = app.vaultSessionManager.apply { unlock() }
        val viewModel = PrivateMediaViewModel.Factory(app.vaultMediaRepository).create(PrivateMediaViewModel::class.java)
        val messages = AppMessageController()
        compose.setContent {
            CompositionLocalProvider(LocalAppMessageController provides messages) {
                PrivateMediaScreen(viewModel, session, app.systemMediaRemovalManager, {}, {}, {}, {})
                AppMessageHost(messages)
            }
        }
        waitForText("Media")
        compose.onNodeWithText("0 items · 0 photos · 0 videos").assertExists()

        compose.onNodeWithText("Import").performClick()
        compose.waitForIdle()
        // Robolectric records the picker launch instead of starting it. The recorded intent is
        // needed to deliver the result back.
        val request = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, request.intent.action)
        // The picker in front sends the app to the background: the vault stays open for this round trip.
        session.onAppBackgrounded()
        assertTrue(session.isUnlocked())
        // The two picked uris come back as ClipData: the first as the clip's own item, the second
        // as an added item.
        val result = Intent().apply { clipData = ClipData.newRawUri(null, picked[0]).apply { addItem(ClipData.Item(picked[1])) } }
        shadowOf(compose.activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        waitForText("Imported 2 items")
        // Choosing to keep the originals closes the prompt. The counts line then shows both
        // photos.
        compose.onNodeWithText("Keep original").performClick()
        waitForText("2 items · 2 photos · 0 videos")

        compose.onNodeWithText("Media").performClick()
        waitForText("2 items in this folder")
        compose.onNodeWithContentDescription("Thumbnail: b.png").assertExists()
        compose.onNodeWithContentDescription("Thumbnail: a.png").performClick()
        compose.onNodeWithText("Restore to gallery").performClick()
        compose.onNodeWithText("Restore").performClick()
        // Messages show one after another: the import's, the kept originals', then the restore's.
        compose.mainClock.advanceTimeBy(6_000)
        waitForText("Restored 1 items to the gallery")
        // Two seeded rows plus the one restored row.
        assertEquals(3, gallery.rows.size)

        // Back in the vault's own activity, the round trip is over: the next trip to the background locks.
        session.onHostActivityResumed()
        session.onAppBackgrounded()
        assertFalse(session.isUnlocked())
    }
}
