package com.quatetix.calculatorvault

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText

/**
 * Waits in real time until [condition] holds, letting the UI idle in between. Room, DataStore and
 * password hashing finish on background threads, while Compose's own waitUntil runs on a virtual
 * clock under Robolectric.
 */
fun ComposeTestRule.waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (true) {
        waitForIdle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "condition not met in time" }
        Thread.sleep(20)
    }
}

/** Waits until [text] is on screen exactly [count] times. */
fun ComposeTestRule.waitForText(text: String, count: Int = 1) =
    waitFor { onAllNodesWithText(text).fetchSemanticsNodes().size == count }
