/*
 * Drives the Compose app through launchApp under Robolectric and checks its splash, offline exit,
 * home widgets, prayer countdown, schedule, message form and bottom tabs against a test HTTP
 * server on the loopback address. The helpers read the semantics tree (count, waitText, row,
 * countdown) and the navigation back stack (route), and start() brings a fresh activity past the
 * splash with a manually driven clock. Tests share the global isFirstStart, which each start sets
 * again, and the server's clock, which tests that move it set back in a finally block. The
 * dispatcher rule must run before the compose rule so leftover main-thread work is cleared first.
 */
package com.brivotor.vavradyo

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeUp
import com.brivotor.vavradyo.domain.model.HomePage
import com.brivotor.vavradyo.domain.model.RemainingPrayTime
import com.brivotor.vavradyo.navigation.isFirstStart
import com.google.gson.Gson
import java.net.URL
import java.security.Permission
import java.time.LocalTime
import java.time.ZoneId
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import androidx.compose.ui.test.ExperimentalTestApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Compose app's start and home page (issue 4), driven as a user does against the stand-in server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Order 0 makes this rule wrap the compose rule, so the stale dispatcher work and frame flag
     * are cleared before the compose rule sets up.
     */
    @get:Rule(order = 0)
    val dispatcher = composeDispatcherRule // PagesHost: an earlier test's posted work is run

    /**
     * StandardTestDispatcher queues coroutines instead of running them at once, so effects run
     * only when the rule idles or moves its clock.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule(StandardTestDispatcher()) // effects on the main thread, as on a device

    /**
     * A GET to the local server; "_standin/set?now=" with a time moves its clock, and with an
     * empty value the tests undo that in finally.
     */
    private fun server(q: String) = URL("http://127.0.0.1/$q").readText()
    /**
     * Substring match: "vaktine kalan süre" also counts a node showing "Akşam vaktine kalan süre".
     */
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    /**
     * Polls for up to 15 s until at least n nodes contain the text, failing the test on timeout.
     */
    private fun waitText(text: String, n: Int = 1) = compose.waitUntil(15_000) { count(text) >= n }
    /**
     * Joins the route pattern with the "/cid" argument, or "/id" if there is none, e.g.
     * "podcastDetail/{/cid} 101"; a route without arguments gives just "home", and an empty back
     * stack gives null.
     */
    private fun route(a: MainActivity) = compose.waitForIdle().let { a.navController.currentBackStackEntry }?.let { e ->
        listOfNotNull(e.destination.route, e.arguments?.getString("/cid") ?: e.arguments?.getString("/id")).joinToString(" ")
    }
    private fun tab(title: String) { compose.onNodeWithText(title).performClick(); compose.settle() }
    /**
     * Back is pressed on the UI thread, where activity methods must run, then the rule idles.
     */
    private fun back(a: MainActivity) { compose.runOnUiThread { a.onBackPressed() }; compose.waitForIdle() }

    /** Starts the app as a new process does: splash, config handed on, home drawn from the server. */
    private fun start(): MainActivity {
        // Set as in a new process so navigation goes through the splash.
        isFirstStart = true
        // With autoAdvance off the clock moves only on advanceTimeBy, so the splash stays while
        // the config arrives over the real network.
        compose.mainClock.autoAdvance = false // the splash lasts while the config comes, as it does for a user
        val activity = launchApp().get()
        compose.waitForIdle()
        compose.waitUntil(15_000) { activity.appConfigManager.appConfig.value != null }
        compose.mainClock.advanceTimeBy(6_000) // splash 3.5 s, config handed on at 5 s
        // Turned back on so later waits also let animations and timers run.
        compose.mainClock.autoAdvance = true
        waitText("Sohbetler")
        return activity
    }

    /** The home page's scrolling column. */
    private fun home() = compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Sohbetler")))

    /** The row of items of the home widget titled [title]. */
    private fun row(title: String) = compose.onNode(hasScrollAction() and hasParent(hasAnyChild(hasText(title))))

    /** The prayer countdown as shown, "HH:MM:SS". */
    private fun countdown() = compose.onNode(hasAnyChild(hasText(":")), useUnmergedTree = true).fetchSemanticsNode()
        .children.joinToString("") { it.config[SemanticsProperties.Text].joinToString() }
    /**
     * Folds left to right: "01:02:03" gives (0*60+1)*60+2 = 62, then 62*60+3 = 3723 seconds.
     */
    private fun seconds(hms: String) = hms.split(":").fold(0) { t, n -> t * 60 + n.toInt() }

    @Test
    fun splashShowsThenHome() {
        isFirstStart = true
        compose.mainClock.autoAdvance = false // time passes only as the test says
        val a = launchApp().get()
        compose.waitForIdle()
        compose.mainClock.advanceTimeBy(1_000)
        assertEquals(0, count("Ana Sayfa")) // full screen: no bottom bar
        assertEquals(0f, a.playerManager.exoPlayer.volume)
        compose.mainClock.advanceTimeBy(3_000)
        compose.onNodeWithText("Ana Sayfa").assertIsDisplayed()
        assertEquals("home", route(a))
        assertNull(a.navController.previousBackStackEntry) // the splash's "home" was replaced
        assertEquals(1f, a.playerManager.exoPlayer.volume)
    }

    @Test
    fun offlineStartToastsAndExits() {
        val app = RuntimeEnvironment.getApplication()
        // A null active network makes the app see no connection at start.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val exits = mutableListOf<Int>()
        // checkExit records the status and throws, so System.exit ends only the calling coroutine
        // and not the test JVM; checkPermission allows everything else.
        System.setSecurityManager(object : SecurityManager() { // the exit is recorded and ends the coroutine instead
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) { exits += status; throw CancellationException("exit") }
        })
        try {
            isFirstStart = true
            compose.mainClock.autoAdvance = false
            launchApp()
            compose.waitForIdle()
            compose.mainClock.advanceTimeBy(5_000)
        } finally {
            // Restored even if the launch throws, so later tests exit normally.
            System.setSecurityManager(null)
        }
        assertEquals("İnternet bağlantınızı kontrol edin", ShadowToast.getTextOfLatestToast())
        // Exactly one exit was asked for, with status 0.
        assertEquals(listOf(0), exits)
    }

    @Test
    fun homeDrawsEveryTemplateAndRefreshes() {
        server("_standin/set?now=2026-03-11T12:00:00")
        try {
            start()
            for (t in listOf("Ramazan yayın akışı açıklandı", "vaktine kalan süre", "Sohbetler",
                    "Canlı Yayına Mesaj Gönder", "Hayat ve İman", "Yayın Akışı", "Tüm Podcastler", "Duyurular")) waitText(t)
            for (t in listOf("Sohbetler", "Hayat ve İman", "Tüm Podcastler", "Duyurular"))
                // Each of these widgets must show at least three items in its row.
                assertTrue(t, row(t).fetchSemanticsNode().children.size >= 3)
            // pull to refresh fetches the page again: the countdown follows the server's clock
            assertEquals(0, count("Akşam vaktine"))
            server("_standin/set?now=2026-03-11T17:00:00")
            // Dragging from 30% of the height to the bottom triggers pull to refresh, which
            // fetches the page with the server's new time.
            home().performTouchInput { swipeDown(startY = height * 0.3f, endY = bottom) }
            waitText("Akşam vaktine kalan süre")
        } finally {
            server("_standin/set?now=")
        }
    }

    @Test
    fun widgetTapsOpenTheirRoutesOrPlay() {
        val a = start()
        compose.onNode(hasClickAction() and hasText("Ramazan yayın akışı açıklandı")).performClick()
        assertEquals("articleDetail/{/id} 5001", route(a)) // news://
        back(a)
        // The first horizontally paged widget is swiped three times, with a second passed after
        // each so the page settles before the next.
        repeat(3) { compose.onAllNodes(hasScrollToIndexAction())[0].performTouchInput { swipeLeft() }; compose.mainClock.advanceTimeBy(1_000) }
        compose.onNode(hasClickAction() and hasText("Dinleyici anketi")).performClick() // external://
        assertEquals("home", route(a))
        // Started activities are drained until the first ACTION_VIEW; if none comes, the sequence
        // ends at null and first throws.
        val browser = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.action == Intent.ACTION_VIEW } // handed to the browser
        assertEquals("https://www.radio.example/anket", browser.dataString)
        row("Sohbetler").performScrollTo().onChildAt(0).performClick()
        assertEquals("podcastDetail/{/cid} 101", route(a)) // podcast://
        compose.settle() // its page loaded
        back(a)
        compose.onAllNodesWithText("Tümü")[0].performScrollTo().performClick()
        assertEquals("podcastCategory/{/cid} 10", route(a)) // pdcategory:// of "Tümü"
        compose.settle()
        back(a)
        // an episode without a link plays in its row's playlist, from the tapped item on
        row("Hayat ve İman").performScrollTo().onChildAt(2).performClick()
        // Tapping the third item must start its row's playlist at index 2 with that item's
        // subtitle.
        assertEquals(2 to "3. Bölüm: Şükür", a.playerManager.currentMediaIndex to a.playerManager.currentMedia.subTitle)
        // next() runs on the UI thread and moves to index 3.
        compose.runOnUiThread { a.playerManager.next() }
        assertEquals("4. Bölüm: Tevekkül", a.playerManager.currentMedia.subTitle)
    }

    @Test
    fun prayCityIsChosenCountsDownAndIsKeptAfterRestart() {
        val a = start()
        compose.onNodeWithText("İstanbul").performScrollTo().performClick()
        compose.onNodeWithText("Ankara").performClick()
        // The expected message and time come from the server's own answer for city 6, not from
        // fixed strings.
        val ankara = Gson().fromJson(server("pray-info?cityId=6"), RemainingPrayTime::class.java)
        waitText(ankara.message!!)
        // Up to 3 s apart is accepted, as the fetch and the drawing take time.
        compose.waitUntil(15_000) { abs(seconds(countdown()) - seconds(ankara.timeLeft!!.text!!)) <= 3 }
        val shown = seconds(countdown())
        // Real time passes over two seconds, so a ticking countdown must fall below the value
        // recorded.
        Thread.sleep(2_100)
        compose.waitUntil(5_000) { seconds(countdown()) < shown } // ticks each second
        // The choice is stored under PRAY_CITY_ID; first() reads the flow's current value.
        assertEquals("6", runBlocking { a.localDb.getData("PRAY_CITY_ID").first() })
        // home built again as at start (the splash's navigation): its new view model reads the stored city
        compose.runOnUiThread { a.navController.navigate("home") { popUpTo("home") { inclusive = true } } }
        compose.waitForIdle() // the old home is gone
        compose.waitUntil(15_000) { count("İstanbul") == 0 && count("Ankara") == 1 }
    }

    @Test
    fun countdownAtZeroFetchesTheNextPrayer() {
        try {
            start()
            // The clock is moved after start, so only the refetch below sees it.
            server("_standin/set?now=2026-03-11T13:13:57") // İstanbul's Öğle in 3 s
            compose.onNodeWithText("İstanbul").performScrollTo().performClick()
            // The first "İstanbul" node opened the picker; the second is the same city in its
            // list.
            compose.onAllNodesWithText("İstanbul")[1].performClick() // the same city, fetched again
            waitText("Öğle vaktine kalan süre")
            compose.waitUntil(15_000) { count("İkindi vaktine kalan süre") == 1 }
            // Only the leading digits are checked, so a few seconds' drift still passes.
            compose.waitUntil(5_000) { countdown().startsWith("03:1") }
        } finally {
            server("_standin/set?now=")
        }
    }

    @Test
    fun scheduleMarksAndShowsTheCurrentSlot() {
        start()
        // The server's home page is parsed with the app's own model classes and the SCHEDULES
        // widget's slots taken.
        val slots = Gson().fromJson(server("home"), HomePage::class.java).data!!.home!!.response!!
            .first { it.template == "SCHEDULES" }.schedules!!
        // Istanbul's current time as "HH:MM", compared as strings, which orders equal-width times
        // correctly.
        val now = LocalTime.now(ZoneId.of("Europe/Istanbul")).toString().take(5)
        // The last slot starting at or before now: slots 06:00 and 12:00 at 13:30 give 12:00;
        // before the first slot, slot 0 is used.
        val current = slots.lastOrNull { it.text!! <= now } ?: slots[0]
        row("Yayın Akışı").performScrollTo()
        // The marked slot has a child described as "current_schedule".
        compose.onNode(hasAnyChild(hasContentDescription("current_schedule")) and hasAnyDescendant(hasText(current.title!!)))
            .assertIsDisplayed()
    }

    @Test
    fun sendMessageRefusesABadFieldAndSendsAGoodOne() {
        start()
        // nanoTime makes the text unique, so the server's message log can only match this run.
        val comment = "Selam canli yayin ${System.nanoTime()}"
        compose.onNodeWithText("Canlı Yayına Mesaj Gönder").performScrollTo().performClick()
        compose.settle() // the sheet opened
        compose.onNodeWithText("Canlı yayına mesaj gönder").assertIsDisplayed().performTouchInput { swipeUp() } // half open on a small screen
        val mail = compose.onNode(hasSetTextAction() and hasText("E-mail"))
        // A name with no "@" is refused, so the first send must show the format error.
        mail.performTextInput("Ali Veli")
        compose.onNode(hasSetTextAction() and hasText("Mesaj")).performTextInput(comment)
        compose.onNodeWithText("Gönder").performClick()
        waitText("E-mail formatı yanlış")
        mail.performTextClearance()
        mail.performTextInput("ali@example.com")
        compose.onNodeWithText("Gönder").performClick()
        compose.waitUntil(15_000) { server("_standin/messages").contains(comment) }
        compose.waitUntil(5_000) { count(comment) == 0 } // the form is cleared
        compose.onNodeWithText("Canlı yayına mesaj gönder").assertIsNotDisplayed() // and the sheet closed
    }

    @Test
    fun bottomTabsKeepTheirStateAndHomeScrollsToTop() {
        val a = start()
        // Visited in reverse so that each tab is selected while another is shown.
        val tabs = listOf("Ana Sayfa" to "home", "Podcast" to "podcast", "Kur'an-ı Kerim" to "kuran", "Daha Fazla" to "more")
        for ((tab, r) in tabs.reversed()) {
            tab(tab)
            assertEquals(r, route(a))
        }
        row("Sohbetler").performScrollTo().onChildAt(1).performClick()
        assertEquals("podcastDetail/{/cid} 102", route(a))
        compose.settle()
        tab("Podcast")
        tab("Ana Sayfa")
        // Coming back to the home tab restores its own back stack, detail page included.
        assertEquals("podcastDetail/{/cid} 102", route(a)) // the home tab's page came back
        // Tapping home while already on it pops back to the home page itself.
        tab("Ana Sayfa")
        assertEquals("home", route(a))
        // The swipe scrolls the top item off screen; selecting the tab again must scroll back to
        // it.
        home().performTouchInput { swipeUp() }
        compose.onNodeWithText("Ramazan yayın akışı açıklandı").assertIsNotDisplayed()
        compose.onNodeWithText("Ana Sayfa").performClick() // selected again: back to the top
        compose.onNodeWithText("Ramazan yayın akışı açıklandı").assertIsDisplayed()
    }
}
