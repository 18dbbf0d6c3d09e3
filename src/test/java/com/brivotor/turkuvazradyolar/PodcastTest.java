/*
 * Opens the main screen and its podcast tab, then walks the three levels of the tab: categories,
 * their series, and a series' episodes, loaded four per page. Tests tap rows by their text and use
 * runServices() to run the player service, open() to get the ActivityPodcast that was started, and
 * advance() to move playback time. Favourites live in BookmarkDatabaseHelper, so they outlast a
 * rebuilt screen. assertStopped holds the shared check that a back, by icon or key, finishes the
 * player screen, sets the playback state to STOP and releases RadioPlayerManager.mPlayer.
 * stopAll() runs after every test.
 */
package com.brivotor.turkuvazradyolar;

import static com.brivotor.turkuvazradyolar.ScreenHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.turkuvazradyolar.event.PlaybackEvent;
import com.brivotor.turkuvazradyolar.service.RadioPlayerManager;
import com.brivotor.turkuvazradyolar.ui.ActivityMain;
import com.brivotor.turkuvazradyolar.ui.ActivityPodcast;
import com.brivotor.turkuvazradyolar.ui.Bookmark.BookmarkDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The podcast tab: categories, series with favourites, paged episodes, and an episode playing. */
@RunWith(RobolectricTestRunner.class)
public class PodcastTest {
    /**
     * Decor view of the current main activity. openPodcasts() replaces it when the screen is
     * rebuilt.
     */
    private View root;

    @Before
    public void openPodcasts() {
        providers();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        root = main.getWindow().getDecorView();
        see(root, "Vav Radyo"); // the live tab with the stations found
        main.findViewById(R.id.navigation_podcast).performClick();
        // "Tefsir" on screen marks the category list as loaded.
        see(root, "Tefsir");
    }

    @After
    public void stop() {
        stopAll();
    }

    @Test
    public void levelsPagingAndBackIcon() throws Exception {
        View back = root.findViewById(R.id.imageViewBackButton);
        tap(root, "Sohbetler");
        see(root, "Gönül Sohbetleri");
        // The back icon shows below the top level and hides again once the top is reached.
        assertTrue(back.isShown());
        tap(root, "Hayat ve İman");
        see(root, "1. Bölüm: Niyet");
        RecyclerView list = root.findViewById(R.id.rec_podcastCategoryList);
        list.scrollToPosition(4); // the end of page 1 (4 a page) loads page 2
        // Page 1 holds 4 episodes and page 2 holds 3, so a 7-item list means exactly two pages are
        // loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        tap(root, "4. Bölüm: Tevekkül"); // an episode played keeps the pages loaded
        // runServices() must run before open(), so the service has started playing when the player
        // screen is taken.
        runServices();
        ActivityController<ActivityPodcast> c = open(ActivityPodcast.class);
        c.get().findViewById(R.id.imageViewBackButton).performClick();
        assertStopped(c);
        list.scrollToPosition(6); // the end of page 2 asks for page 3, which is empty
        see(root, "6. Bölüm: Komşuluk");
        // Page 3 is empty. The test lets half a second pass for that request to finish, then
        // checks that the list still holds 7 items.
        Host.settle(500);
        assertEquals(7, list.getAdapter().getItemCount());
        // Each back goes up one level: from the episodes to the series, then to the categories.
        back.performClick();
        see(root, "Aile Saati");
        back.performClick();
        see(root, "Siyer");
        assertFalse(back.isShown());
    }

    @Test
    public void categoriesThatCannotBeFetchedSaySo() {
        View spinner = root.findViewById(R.id.pb_podcastLoading);
        offline(() -> {
            tap(root, "Sohbetler");
            waitFor(() -> !spinner.isShown());
        });
        assertFalse("spinner gone", spinner.isShown());
        assertEquals("Podcastler alınamadı.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteOnSeriesOnlyAndKeptAcrossStarts() {
        RecyclerView list = root.findViewById(R.id.rec_podcastCategoryList);
        // Category rows have a favourite button, but it stays hidden.
        for (int i = 0; i < list.getChildCount(); i++) // categories take no favourites
            assertFalse(list.getChildAt(i).findViewById(R.id.btn_favorite).isShown());
        tap(root, "Sohbetler");
        ImageView fav = favOf("Aile Saati");
        assertEquals(R.drawable.ic_fav_empty, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals(R.drawable.ic_fav_fill, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // Series "Aile Saati" is stored under id "103". The database is checked directly, not only
        // the icon.
        assertTrue(new BookmarkDatabaseHelper(root.getContext()).checkBookmark("103"));

        // Rebuilding the activity shows the filled icon, read back from the stored bookmark.
        openPodcasts(); // the screen built again, from the stored bookmarks
        tap(root, "Sohbetler");
        fav = favOf("Aile Saati");
        assertEquals(R.drawable.ic_fav_fill, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals(R.drawable.ic_fav_empty, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertFalse(new BookmarkDatabaseHelper(root.getContext()).checkBookmark("103"));
    }

    private ImageView favOf(String title) {
        // The test climbs from the title's text view to its row container, then finds the row's
        // favourite button.
        View row = see(root, title);
        while (row.getId() != R.id.frame_podcastItem) row = (View) row.getParent();
        return row.findViewById(R.id.btn_favorite);
    }

    @Test
    public void episodePlaysWithPositionAndStopsOnBack() throws Exception {
        ActivityController<ActivityPodcast> c = openFirstEpisode();
        View p = c.get().getWindow().getDecorView();
        // A progress dialog covers the screen until the stream has buffered, and 300 ms of
        // playback time clears it.
        assertTrue("progress HUD until buffered", ShadowDialog.getLatestDialog().isShowing());
        advance(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1. Bölüm: Niyet", text(p, R.id.tv_podcastDetailTitle));
        assertEquals("Hayat ve İman", text(p, R.id.tv_podcastDetailDesc));
        // tv_durationCurrent holds the episode length with two-digit minutes ("00:05"), while
        // tv_durationStart holds elapsed time ("0:03" after 3000 ms).
        assertEquals("00:05", text(p, R.id.tv_durationCurrent));
        advance(3000);
        assertEquals("0:03", text(p, R.id.tv_durationStart));
        ((SeekBar) p.findViewById(R.id.seekBar)).setProgress(4); // volume
        assertEquals(4, ((AudioManager) c.get().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        p.findViewById(R.id.imageButtonPlayWithPause).performClick(); // pause
        // While paused, 2000 ms pass and the elapsed time stays at 0:03. After play resumes, 1000
        // ms take it to 0:04.
        advance(2000);
        assertEquals("0:03", text(p, R.id.tv_durationStart));
        p.findViewById(R.id.imageButtonPlayWithPause).performClick(); // play on
        runServices();
        advance(1000);
        assertEquals("0:04", text(p, R.id.tv_durationStart));

        p.findViewById(R.id.img_nextPodcast).performClick();
        runServices();
        // The next episode needs the same 300 ms before it plays. 1300 ms therefore leaves 1000 ms
        // of playback, shown as "0:01", against a length of "00:06".
        advance(1300);
        assertEquals("2. Bölüm: Sabır", text(p, R.id.tv_podcastDetailTitle));
        assertEquals("00:06", text(p, R.id.tv_durationCurrent));
        assertEquals("0:01", text(p, R.id.tv_durationStart));

        p.findViewById(R.id.imageViewBackButton).performClick();
        assertStopped(c);
    }

    @Test
    public void hardwareBackStopsLikeTheBackButton() throws Exception {
        ActivityController<ActivityPodcast> c = openFirstEpisode();
        advance(300);
        View p = c.get().getWindow().getDecorView();
        // The key pair goes to the decor view, so the activity's own Back handling must give the
        // same result as the back icon.
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertStopped(c);
    }

    /** The first episode of "Hayat ve İman" tapped, and its player screen opened. */
    private ActivityController<ActivityPodcast> openFirstEpisode() throws Exception {
        tap(root, "Sohbetler");
        tap(root, "Hayat ve İman");
        tap(root, "1. Bölüm: Niyet");
        runServices();
        return open(ActivityPodcast.class);
    }

    /** After a back: the screen closes, playback stops and the player is released. */
    private static void assertStopped(ActivityController<ActivityPodcast> c) throws Exception {
        // Services run first, so the stop the back requested has reached the player before the
        // checks.
        runServices();
        assertTrue(c.get().isFinishing());
        assertEquals(PlaybackEvent.STOP, RadioApplication.sDatabase.playbackState);
        assertNull("player released", RadioPlayerManager.mPlayer);
        // The controller is then taken through pause, stop and destroy, so the finished activity
        // does not stay in a resumed state.
        c.pause().stop().destroy();
    }

    /**
     * Reads the text of the view with that id under the given root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
