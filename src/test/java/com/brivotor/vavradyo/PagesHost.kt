package com.brivotor.vavradyo

import android.content.Intent
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.text.TextLayoutResult
import com.brivotor.vavradyo.navigation.isFirstStart
import com.brivotor.vavradyo.ui.composable.isLoading
import com.brivotor.vavradyo.ui.screen.kuran.webViewKuran
import com.brivotor.vavradyo.ui.theme.themeMode
import com.brivotor.vavradyo.util.ThemeModes
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

private var started: ActivityController<MainActivity>? = null

/**
 * Host pieces for PodcastTest and PagesTest: the app started and past its splash, time let pass;
 * onConfig runs once the config has come.
 */
fun ComposeTestRule.startToHome(onConfig: () -> Unit = {}): MainActivity {
    val kuran = webViewKuran // an earlier start's
    isFirstStart = true // as in a new process: the splash while the config comes
    started = launchApp()
    val activity = started!!.get()
    waitUntil(15_000) { activity.appConfigManager.appConfig.value != null }
    onConfig()
    // the splash; the config collected after 4 s + 1 s counted from the first composition, which
    // may come only after the activity resumed (setContent is posted to the main looper), its
    // last step makes the Kuran view
    val end = System.currentTimeMillis() + 20_000
    while (webViewKuran.let { it == null || it === kuran }) {
        check(System.currentTimeMillis() < end) { "the config was not collected" }
        mainClock.advanceTimeBy(500)
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
    settle()
    return activity
}

/**
 * Puts the started activity away: not destroyed (onDestroy ends the process), so its content is
 * removed (a disposed but attached view would compose again), its view models cleared (their
 * timers write Compose state) and the player released here, and what is left to run is run: else
 * the next test inherits a main-thread dispatcher whose posted work the looper reset dropped, and
 * never gets idle.
 */
fun stopApp(release: Boolean = true) {
    val activity = started?.pause()?.stop()?.get() ?: return
    activity.findViewById<ViewGroup>(android.R.id.content)!!.removeAllViews() // composition disposed on detach, none made again
    activity.viewModelStore.clear()
    if (release) activity.playerManager.destroy()
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idle()
    started = null
}

/**
 * A restart as far as one JVM allows (MainActivity can't be destroyed here): the activity is put
 * away, what a new process would not hold is cleared, and a new MainActivity starts.
 */
fun ComposeTestRule.restart(): MainActivity {
    stopApp(release = false)
    webViewKuran = null
    themeMode = ThemeModes.System
    return startToHome()
}

/**
 * Put before the compose rule. The looper reset between tests drops what Compose's main dispatcher
 * had posted while an earlier test's app still wrote state from its own threads (the home prayer
 * timer), and that dispatcher then waits for it forever, so no later test gets idle: this runs what
 * it holds. Likewise the main thread's Choreographer, kept across tests, may still count a frame as
 * scheduled whose vsync the reset dropped, and would never draw again (nor attach the next window).
 */
val composeDispatcherRule = TestRule { base, _ ->
    object : Statement() {
        override fun evaluate() {
            val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            AndroidUiDispatcher::class.java.getMethod("access\$performTrampolineDispatch", AndroidUiDispatcher::class.java).invoke(null, main)
            ReflectionHelpers.setField(Choreographer.getInstance(), "mFrameScheduled", false)
            base.evaluate()
        }
    }
}

/**
 * Lets animations run and the answers of the network calls (real threads) arrive, until no page
 * loads: the loading overlay takes every touch, the bottom bar's too, also while it fades out.
 */
fun ComposeTestRule.settle() {
    mainClock.advanceTimeBy(1000)
    Thread.sleep(1500)
    waitForIdle()
    waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); !isLoading } // a late answer's state applied on the main looper
    mainClock.advanceTimeBy(1200)
    waitForIdle()
}

/** Waits for what a network answer brings, then lets it settle. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) {
    waitUntil(20_000, condition)
    settle()
}

/** The colour a Text node is drawn with. */
fun SemanticsNodeInteraction.textColor(): Color {
    val layouts = mutableListOf<TextLayoutResult>()
    fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
    return layouts[0].layoutInput.style.color
}

/** The web views the activity shows (AndroidView holders included). */
fun MainActivity.webViews(): List<WebView> {
    fun find(v: View): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it)) }
        else -> listOf()
    }
    return find(window.decorView)
}

fun nextStartedActivity(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** The activity that action starts. */
fun startedBy(action: () -> Unit): Intent? {
    while (nextStartedActivity() != null) continue
    action()
    return nextStartedActivity()
}
