package com.brivotor.vavradyo

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The host's part of starting the app (README: the start command): launches MainActivity under
 * Robolectric through App, lets the first screens settle and prints what the screen shows.
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        launchApp()
        val seconds = System.getProperty("settle", "12").toLong()
        compose.mainClock.advanceTimeBy(seconds * 1000)
        Thread.sleep(2000) // the network calls run on real threads
        compose.waitForIdle()
        println(compose.onRoot(useUnmergedTree = true).printToString())
    }
}
