/*
 * Drives the running app through its Compose UI under Robolectric, on a fixed phone-sized screen,
 * and checks the pages beyond the player. Each test starts the app to its home screen and acts
 * mostly through taps, each followed by a settle so the effects it starts can run. It then reads
 * the results from MainActivity: the nav controller's route, values in the local database, the
 * shadowed WebViews and the intents the app started. Restarts show what survives into a new
 * activity. The After hook calls stopApp after every test.
 */
package com.brivotor.vavradyo

import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import com.brivotor.vavradyo.ui.screen.sendmessage.sendMessageToLiveDialogState
import com.brivotor.vavradyo.ui.theme.DarkThemeColors
import com.brivotor.vavradyo.ui.theme.LightThemeColors
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWebView

/** Issue 7: Kuran tab, More tab and its pages, article detail, web routes, theme, update prompt. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PagesTest {
    /**
     * Order 0 makes this rule the outer one, so it is in place before the compose rule at order 1
     * starts and is still in place after that rule ends.
     */
    @get:Rule(order = 0)
    val dispatcher = composeDispatcherRule
    /**
     * A StandardTestDispatcher queues coroutines instead of running them at once, so launched work
     * runs only when the test settles or advances the clock; this is why every tap is followed by
     * a settle.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule(StandardTestDispatcher()) // effects on the main thread, as on a device

    @After
    fun stop() = stopApp()

    /**
     * Null before any destination exists; the value is the nav graph's pattern, such as
     * articleDetail/{/id}, not the filled-in path.
     */
    private fun MainActivity.route() = navController.currentDestination?.route
    /**
     * Blocks on the first value the store's flow emits for the key, which gives the value saved
     * now rather than waiting for a change.
     */
    private fun MainActivity.stored(key: String) = runBlocking { localDb.getData(key).first() }
    /**
     * onNodeWithText matches the whole text exactly and fails on zero or several matches, so each
     * caller's text must name one node.
     */
    private fun tap(text: String) {
        compose.onNodeWithText(text).performClick()
        compose.settle()
    }
    /**
     * Unlike onNodeWithText, this never throws: it counts the matches, so it can be polled inside
     * waitFor.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * The More page counts as open once its dark-mode row is composed.
     */
    private fun openMore() {
        tap("Daha Fazla")
        compose.waitFor { shows("Koyu Mod") }
    }

    /**
     * A finished page load is saved under KURAN_DATA as the part after the service URL, e.g. the
     * URL plus "2" stores "2", and after a restart the tab opens that page. Reselecting the tab
     * first goes back to the page it opened with; reselecting while already there reloads it.
     */
    @Test
    fun kuranTabOpensTheStoredPageKeepsPageChangesAndStepsBackOnReselect() {
        val kuran = "https://www.radio.example/kuran/" // the config's kuranService
        var activity = compose.startToHome()
        tap("Kur'an-ı Kerim")
        var web = shadowOf(activity.webViews().single())
        assertEquals(kuran, web.lastLoadedUrl)
        // the reader follows the link to page 2: the engine reports the page it finished
        web.webViewClient.onPageFinished(activity.webViews()[0], kuran + "2")
        compose.settle() // the view model's write started
        // The write is asynchronous, so the database is polled for up to 15 seconds instead of
        // being read once.
        compose.waitUntil(15_000) { activity.stored("KURAN_DATA") == "2" }

        // activity is reassigned because the restarted app runs in the MainActivity that restart
        // returns.
        activity = compose.restart()
        tap("Kur'an-ı Kerim")
        val view = activity.webViews().single()
        web = shadowOf(view)
        assertEquals(kuran + "2", web.lastLoadedUrl)
        // Two pushed entries leave the WebView on page 3 with page 2 behind it, which gives the
        // next reselect somewhere to go back to.
        web.pushEntryToHistory(kuran + "2")
        web.pushEntryToHistory(kuran + "3")
        tap("Kur'an-ı Kerim") // again: back to where it opened
        assertEquals(kuran + "2", view.url)
        // reloadInvocations counts reload calls, so exactly one means only this reselect reloaded.
        tap("Kur'an-ı Kerim") // there already: reloaded
        assertEquals(1, web.reloadInvocations)
    }

    /**
     * Each More entry is opened and then closed with back. Contact and frequencies load remote
     * pages through the webView route, while about and data policy load HTML given to
     * loadDataWithBaseURL. Mesaj Gönder opens a sheet that a tap above it dismisses.
     */
    @Test
    fun moreTabOpensWebPagesMessageSheetAboutAndDataPolicy() {
        val activity = compose.startToHome()
        openMore()
        // WebViews are created asynchronously, so this settles repeatedly for up to 20 seconds of
        // wall time until one exists, then requires exactly one.
        fun page(): ShadowWebView { // the answer shown: clock, looper and composition let run until it is
            val end = System.currentTimeMillis() + 20_000
            while (activity.webViews().isEmpty() && System.currentTimeMillis() < end) compose.settle()
            return shadowOf(activity.webViews().single())
        }
        // The settle lets the More screen recompose, so the next tap can find its entries.
        fun back() = activity.onBackPressed().also { compose.settle() }
        tap("Bize Ulaşın")
        assertEquals("webView/{/url}", activity.route())
        assertEquals("https://www.radio.example/iletisim", page().lastLoadedUrl)
        back()
        tap("Frekanslar")
        assertEquals("https://www.radio.example/frekanslar", page().lastLoadedUrl)
        back()
        tap("Hakkımızda")
        assertEquals("aboutUs", activity.route())
        // About has no URL, so its text is looked for inside the HTML passed to
        // loadDataWithBaseURL.
        assertTrue(page().lastLoadDataWithBaseURL.data.contains("Vav Radyo, Kur'an tilaveti"))
        back()
        tap("Veri Politikası")
        assertEquals("dataPolicy", activity.route())
        assertTrue(page().lastLoadDataWithBaseURL.data.contains("Kişisel Verilerin Korunması"))
        back()
        assertEquals("more", activity.route())
        tap("Mesaj Gönder")
        assertTrue(sendMessageToLiveDialogState.isVisible)
        // The click at mid-width, 50 px from the top, falls outside the sheet's area and closes
        // it.
        compose.onRoot().performTouchInput { click(Offset(width / 2f, 50f)) } // above the sheet
        compose.settle()
        assertFalse(sendMessageToLiveDialogState.isVisible)
    }

    /**
     * The Koyu Mod row's text colour shows which palette is in use. Toggling stores Dark under
     * APP_THEME, and the dark colour is found again after a restart.
     */
    @Test
    fun darkModeSwitchRecoloursTheScreenAndSurvivesARestart() {
        var activity = compose.startToHome()
        tap("Daha Fazla")
        assertEquals(LightThemeColors.moreScreenText, compose.onNodeWithText("Koyu Mod").textColor())
        val y = compose.onNodeWithText("Koyu Mod").fetchSemanticsNode().boundsInRoot.center.y
        // The switch has no text of its own, so it is hit by coordinates: 30 dp plus 8 px left of
        // the root's right edge, at the row's vertical centre.
        compose.onRoot().performTouchInput { click(Offset(width - 30.dp.toPx() - 8f, y)) } // the switch, at the row's end
        compose.settle()
        compose.settle() // reveal animation and click blocker
        assertEquals(DarkThemeColors.moreScreenText, compose.onNodeWithText("Koyu Mod").textColor())
        assertEquals("Dark", activity.stored("APP_THEME"))

        activity = compose.restart()
        tap("Daha Fazla")
        assertEquals(DarkThemeColors.moreScreenText, compose.onNodeWithText("Koyu Mod").textColor())
    }

    /**
     * A home news item opens on the detail route showing its title, summary and HTML body. Share
     * sends the article's URL, and the Button-role control returns home. A linked item opens an
     * ACTION_VIEW intent without navigating, and an unknown id shows the error text.
     */
    @Test
    fun articleDetailShowsTheStorySharesAndGoesBackAndAnExternalOneOpensTheBrowser() {
        val activity = compose.startToHome()
        tap("Ramazan yayın akışı açıklandı")
        assertEquals("articleDetail/{/id}", activity.route())
        compose.onNodeWithContentDescription("detail_top").assertIsDisplayed()
        compose.onNodeWithText("Ramazan yayın akışı açıklandı").assertIsDisplayed()
        compose.onNodeWithText("Vav Radyo Ramazan boyunca iftar ve sahur programlarıyla yayında.").assertIsDisplayed()
        assertTrue(shadowOf(activity.webViews().single()).lastLoadDataWithBaseURL.data.contains("<strong>iftar</strong>"))
        // hasAnyAncestor(hasScrollAction()) limits the match to the scrolling detail content;
        // startedBy returns the intent the click started.
        val share = startedBy { compose.onNode(hasContentDescription("share") and hasAnyAncestor(hasScrollAction())).performClick() }!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://www.radio.example/haber/5001", share.getStringExtra(Intent.EXTRA_TEXT))
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnyAncestor(hasScrollAction())).performClick()
        compose.settle()
        assertEquals("home", activity.route())

        // an article with a link of its own: handed to the browser, once, and the app stays home
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("Dinleyici anketi"))
        val view = startedBy { tap("Dinleyici anketi") }!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://www.radio.example/anket", view.dataString)
        // A further read yields null, so the tap started no second activity.
        assertNull(nextStartedActivity())
        assertEquals("home", activity.route())

        // no article under the id: an error, not a crash
        activity.navController.navigate("articleDetail/0")
        compose.settle()
        compose.onNodeWithText("Hata Oluştu!").assertIsDisplayed()
    }

    /** Starts while the stand-in's config offers a newer version ([offer]), then offers 403 again. */
    private fun startOffering(offer: String): MainActivity {
        // The local server's offer is changed by a plain GET on loopback; the body is read only so
        // the request completes.
        fun standin(q: String) = URL("http://127.0.0.1/_standin/set?$q").readText()
        val reset = { standin("versionCode=403&force=false") } // right after the config, for other tests
        standin(offer)
        // The finally block resets even when startup throws, so a failed test does not leave
        // version 404 offered to the next one.
        try {
            return compose.startToHome(onConfig = { reset() })
        } finally {
            reset()
        }
    }

    /**
     * With force=true the box shows the version number and has no İptal, and a tap outside leaves
     * it open. Tamam starts a market: details intent for the package and closes the box.
     */
    @Test
    fun aNewerForcedVersionShowsABoxThatOnlyItsButtonClosesAndThatOpensTheStore() {
        startOffering("versionCode=404&force=true")
        compose.onNodeWithText("Uygulamanın yeni sürümü (404) yayında. Lütfen güncelleyin.").assertIsDisplayed()
        compose.onNodeWithText("İptal").assertDoesNotExist()
        compose.onRoot().performTouchInput { click(Offset(10f, 10f)) } // outside the box
        compose.settle()
        compose.onNodeWithText("Tamam").assertIsDisplayed()
        val store = startedBy { tap("Tamam") }!!
        assertEquals("market://details?id=com.brivotor.vavradyo", store.dataString)
        compose.onNodeWithText("Tamam").assertDoesNotExist()
    }

    /**
     * With force=false the box has İptal, and an outside tap closes it. The box shows again only
     * after updateSoftMessageBoxVisibility goes false and then true, with a settle after each so
     * both values are observed.
     */
    @Test
    fun aNewerSoftVersionBoxClosesOnAnOutsideTapAndShowsWhenAskedAgain() {
        val activity = startOffering("versionCode=404&force=false")
        compose.onNodeWithText("İptal").assertIsDisplayed()
        compose.onRoot().performTouchInput { click(Offset(10f, 10f)) } // outside the box
        compose.settle()
        compose.onNodeWithText("İptal").assertDoesNotExist()
        activity.updateSoftMessageBoxVisibility = false // the caller asks for the box again
        compose.settle()
        activity.updateSoftMessageBoxVisibility = true
        compose.settle()
        compose.onNodeWithText("İptal").assertIsDisplayed()
    }
}
