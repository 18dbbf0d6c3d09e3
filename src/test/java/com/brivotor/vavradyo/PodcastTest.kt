package com.brivotor.vavradyo

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.brivotor.vavradyo.ui.theme.LightThemeColors
import org.junit.Assert.*
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 5: podcast tab, podcast category, podcast episodes, from the app's start. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PodcastTest {
    @get:Rule(order = 0)
    val dispatcher = composeDispatcherRule
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule(StandardTestDispatcher()) // effects on the main thread, as on a device

    @After
    fun stop() = stopApp()

    private fun tiles() = compose.onAllNodes(hasClickAction() and hasContentDescription("") and hasAnyAncestor(hasScrollToIndexAction()))
    private fun route(a: MainActivity) = a.navController.currentDestination?.route

    private fun openTab(): MainActivity {
        val activity = compose.startToHome()
        compose.onNodeWithText("Podcast").performClick()
        compose.waitUntil(15_000) { tiles().fetchSemanticsNodes().size >= 4 }
        compose.settle()
        return activity
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun categoryShowsSubCategoriesAndItsBackButtonGoesBack() {
        val activity = openTab()
        tiles()[0].performClick() // Sohbetler
        compose.settle()
        compose.onNodeWithText("Sohbetler").assertIsDisplayed()
        assertEquals(5, tiles().fetchSemanticsNodes().size) // 4 + page 2
        compose.onNodeWithContentDescription("back").assertIsDisplayed().performClick()
        compose.settle()
        assertEquals("podcast", route(activity))
        compose.onNodeWithText("Podcast Listesi").assertIsDisplayed()
    }

}
