package com.brivotor.vavradyo

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.brivotor.vavradyo.navigation.isFirstStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startsThroughAppAndReachesHome() {
        val activity = launchApp().get()
        // Hilt injected the activity's fields from App's component, and the config came from the server
        compose.waitUntil(15_000) { activity.appConfigManager.appConfig.value != null }
        compose.mainClock.advanceTimeBy(4000)
        assertFalse(isFirstStart)
        assertEquals("home", activity.navController.currentDestination?.route)
        // the home page is drawn from the stand-in server's data
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Sohbetler").fetchSemanticsNodes().isNotEmpty() }
    }
}
