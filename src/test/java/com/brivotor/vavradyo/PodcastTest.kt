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
    /**
     * Order 0 puts this rule outside the compose rule, so its dispatcher and Choreographer reset
     * runs before the compose rule sets up.
     */
    @get:Rule(order = 0)
    val dispatcher = composeDispatcherRule
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule(StandardTestDispatcher()) // effects on the main thread, as on a device

    @After
    fun stop() = stopApp()

    /**
     * A tile is a clickable node with an empty content description inside a scrollable list; only
     * list entries match.
     */
    private fun tiles() = compose.onAllNodes(hasClickAction() and hasContentDescription("") and hasAnyAncestor(hasScrollToIndexAction()))
    private fun route(a: MainActivity) = a.navController.currentDestination?.route
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openTab(): MainActivity {
        val activity = compose.startToHome()
        compose.onNodeWithText("Podcast").performClick()
        // Waits for the tab title and page 1's four tiles; the settle step inside waitFor then
        // clears the loading overlay, which would otherwise take taps.
        compose.waitFor { shows("Podcast Listesi") && tiles().fetchSemanticsNodes().size >= 4 }
        return activity
    }

    /** The first category, Sohbetler: its 4 sub-categories and the 1 of page 2. */
    private fun openCategory(): MainActivity {
        val activity = openTab()
        tiles()[0].performClick()
        // At least five tiles means both pages came: four from page 1 and one from page 2.
        compose.waitFor { !shows("Podcast Listesi") && shows("Sohbetler") && tiles().fetchSemanticsNodes().size >= 5 }
        return activity
    }

    @Test // default small screen: the grid scrolls
    fun podcastTabLoadsNextPageRefreshesAndGoesToTopOnReselect() {
        openTab()
        val grid = compose.onAllNodes(hasScrollToIndexAction())[0]
        // header, the 5 categories (4 on page 1, 1 on page 2 loaded when the last item showed), trailer
        val loaded = { runCatching { grid.performScrollToIndex(6) }.isSuccess }
        compose.waitFor(loaded)
        // Index 7 must not exist: a page fetched twice would add items past the trailer.
        assertThrows(Throwable::class.java) { grid.performScrollToIndex(7) }
        // The axis range's value is the current scroll offset, which the reselect must bring back
        // to 0.
        fun offset() = grid.fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange].value()
        assertTrue(offset() > 0f)
        compose.onNodeWithText("Podcast").performClick()
        compose.settle()
        assertEquals(0f, offset())
        // pull to refresh: page 1 again replaces the list, page 2 follows, nothing doubled
        grid.performTouchInput { swipeDown() }
        compose.settle()
        compose.waitFor(loaded)
        assertThrows(Throwable::class.java) { grid.performScrollToIndex(7) }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun categoryShowsSubCategoriesAndItsBackButtonGoesBack() {
        val activity = openCategory()
        compose.onNodeWithText("Sohbetler").assertIsDisplayed()
        assertEquals(5, tiles().fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("back").assertIsDisplayed().performClick()
        compose.waitFor { shows("Podcast Listesi") }
        assertEquals("podcast", route(activity))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun tappedEpisodePlaysWithTheListAsPlaylistIsMarkedAndSeriesIsShared() {
        val activity = openCategory()
        tiles()[0].performClick() // Hayat ve İman
        compose.waitFor { shows("6. Bölüm: Komşuluk") } // page 2
        compose.onNodeWithText("Hayat ve İman").assertIsDisplayed()
        compose.onNodeWithText("2. Bölüm: Sabır").performClick()
        compose.settle()
        val player = activity.playerManager
        // Id 1012 at index 1: the tapped episode is the second entry of the list passed as
        // playlist.
        assertEquals("1012", player.currentMedia.id)
        assertEquals(1, player.currentMediaIndex)
        assertTrue(player.isPlaying)
        fun row(title: String) = compose.onNode(hasText(title) and hasAnyAncestor(hasScrollToIndexAction()))
        assertEquals(LightThemeColors.podcastDetailScreenItemSelected, row("2. Bölüm: Sabır").textColor())
        assertEquals(LightThemeColors.podcastDetailScreenItemUnselected, row("1. Bölüm: Niyet").textColor())
        compose.onNode(hasText("Hayat ve İman") and hasText("2. Bölüm: Sabır") and hasClickAction()).assertIsDisplayed() // the player bar

        // startedBy first drains earlier started activities, so this intent is the one the share
        // tap starts.
        val share = startedBy { compose.onNode(hasContentDescription("share") and hasAnyAncestor(hasScrollToIndexAction())).performClick() }!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://www.radio.example/podcast/podcast/101", share.getStringExtra(Intent.EXTRA_TEXT))

        compose.onNodeWithContentDescription("back").performClick()
        compose.waitFor { !shows("6. Bölüm: Komşuluk") && tiles().fetchSemanticsNodes().size >= 5 }
        assertEquals("podcastCategory/{/cid}", route(activity))
        // Exactly 5 tiles on return shows the category's pages were not appended again.
        assertEquals(5, tiles().fetchSemanticsNodes().size) // re-entered: no page fetched twice
    }
}
