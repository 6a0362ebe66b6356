/*
 * Starts the app as the launcher would and reports what it shows. The launch intent comes from the
 * package manager, and ActivityScenario starts it. The empty compose rule then reads the Compose
 * content of that activity. After one idle pass it walks the semantics trees for texts and draws
 * the window into a PNG. The scenario closes when its block ends, so both reports are taken inside
 * it.
 */
package com.quatetix.calculatorvault

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches the program under Robolectric the way a phone's launcher
 * would (the launcher intent the manifest declares), on a phone-sized screen, lets it settle, prints
 * the texts on screen and writes a screenshot to target/screenshot.png. The test command does not
 * run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class StartProgram {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // requireNotNull throws IllegalArgumentException if no launcher activity is declared,
        // because getLaunchIntentForPackage then returns null.
        val launch = requireNotNull(context.packageManager.getLaunchIntentForPackage(context.packageName))
        ActivityScenario.launch<Activity>(launch).use { scenario ->
            compose.waitForIdle()
            val texts = mutableListOf<String>()
            // isRoot matches every root, so text in dialogs or popups with their own windows is
            // collected too.
            compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { collect(it, texts) }
            println("== On screen ==")
            texts.forEach { println(it) }
            // onActivity runs the block on the main thread, where the view may be drawn.
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap takes the decor view's pixel size, and createBitmap throws if either
                // side is zero. At xhdpi one dp is two pixels, so a window filling the 360 by 780
                // dp screen gives 720 by 1560.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // This relative path resolves against the test process's working directory, and
                // the target directory must exist there or opening the stream fails.
                val file = File("target/screenshot.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("== Screenshot: ${file.absolutePath} (${view.width}x${view.height}) ==")
            }
        }
    }

    /**
     * Walks depth-first, adding a node's own texts before its children's, so the printed order
     * follows the tree rather than the screen.
     */
    private fun collect(node: SemanticsNode, texts: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "[$it]" }
        node.children.forEach { collect(it, texts) }
    }
}
