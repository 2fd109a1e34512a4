/*
 * Robolectric tests of the song list and player: rows and selection, tapping a row, the buffering
 * state, the clock, refusal of a third tap while preparing, offline taps and song ends, play and
 * pause, next and previous wrapping, and shuffle. Songs are registered with Robolectric's
 * MediaPlayer so each lasts SONG_MS and prepares after PREPARE_MS, and tests move time forward by
 * idling the main looper, so no real audio or waiting is involved.
 */
package com.jalsavex.gudanglagubanjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavex.gudanglagubanjar.activity.MainActivity;
import com.jalsavex.gudanglagubanjar.b.Song;
import com.jalsavex.gudanglagubanjar.c.AdsActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Song list and player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Song length and prepare delay in milliseconds, as passed to MediaInfo.
     */
    static final int SONG_MS = 180_000;
    static final int PREPARE_MS = 500;

    MainActivity list;

    /**
     * Songs can only be registered after the list is open, since AdsActivity.songs is filled while
     * the splash loads.
     */
    @Before
    public void openSongList() throws Exception {
        Host.reset();
        list = Host.openSongList();
        registerSongs();
    }

    /** Lets Robolectric's MediaPlayer play each song of the list. */
    static void registerSongs() {
        // Registered under the data source built from each song's url, so a player given that url
        // finds a 180-second song that prepares in 500 ms.
        for (Song song : AdsActivity.songs) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getUrl()),
                    new ShadowMediaPlayer.MediaInfo(SONG_MS, PREPARE_MS));
        }
    }

    static void idle(long millis) {
        // Advances the main looper's clock, running every task due within that span; this drives
        // preparation, the clock ticks and the song's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View row(Activity activity, int index) {
        // The recycler's first child holds one view per shown row, top down, so index counts rows
        // on screen.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycler)).getChildAt(0)).getChildAt(index);
    }

    static boolean highlighted(View row) {
        // A row counts as selected only by its background colour, which the adapter sets from its
        // selected position.
        return row.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) row.getBackground()).getColor() == row.getContext().getColor(R.color.selected);
    }

    static int selected(Activity activity) {
        // Idling first lets the adapter's posted rebuild run, so the rows reflect the latest
        // selection; -1 means none of the five is highlighted.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 5; i++) if (highlighted(row(activity, i))) return i;
        return -1;
    }

    String text(int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    boolean shows(int id) {
        return list.findViewById(id).getVisibility() == View.VISIBLE;
    }

    int icon(int id) {
        // The resource id the drawable was made from, which tells the play icon from the pause
        // icon.
        return shadowOf(((ImageView) list.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    void click(int id) {
        list.findViewById(id).performClick();
    }

    @Test
    public void listShowsTheSongsWithTheFirstSelected() {
        assertEquals(5, ((ViewGroup) ((ViewGroup) list.findViewById(R.id.recycler)).getChildAt(0)).getChildCount());
        assertEquals("Paris Barantai", ((TextView) row(list, 1)).getText().toString());
        // The first song is selected at start although nothing plays yet.
        assertEquals(0, selected(list));
        assertTrue(!shows(R.id.pb_main_loader) && shows(R.id.toolbar) && shows(R.id.sBan));
    }

    @Test
    public void offlineListOffersTryAgainWhichRestartsIt() throws Exception {
        // Home opens online; going offline only before the list opens makes the list's own load
        // fail.
        Activity home = Host.openHome();
        Host.goOffline();
        home.findViewById(R.id.songList).performClick();
        list = (MainActivity) Host.next(home);
        assertTrue(Host.runUntil(() -> shows(R.id.tryAgain), 8));
        assertEquals(list.getString(R.string.syncFailedInt), ShadowToast.getTextOfLatestToast());
        click(R.id.tryAgain);
        assertTrue(list.isFinishing());
        assertTrue(shadowOf(list).getNextStartedActivity().filterEquals(list.getIntent()));
    }

    @Test
    public void tappingARowPlaysItsSong() {
        row(list, 2).performClick();
        assertEquals(2, selected(list));
        // Until prepared, the buffering text and loader stand where the title goes.
        assertTrue(shows(R.id.tv_buffering) && shows(R.id.pb_loader) && !shows(R.id.tv_title));
        idle(PREPARE_MS);
        assertTrue(shows(R.id.tv_title) && !shows(R.id.tv_buffering));
        assertEquals("Japin Sigam", text(R.id.tv_title));
        assertEquals(R.drawable.selector_pause, icon(R.id.iv_play));
        // The clock shows m:ss, so one second of looper time turns 0:00 into 0:01.
        assertEquals("0:00", text(R.id.tv_time));
        idle(1000);
        assertEquals("0:01", text(R.id.tv_time));

        // a second song keeps one clock: the time is written once a second, not once per song played
        row(list, 3).performClick();
        idle(PREPARE_MS);
        int[] writes = {0};
        ((TextView) list.findViewById(R.id.tv_time)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { writes[0]++; }
        });
        idle(1000);
        // One write in one second; a clock left running from the first song would add a second.
        assertEquals(1, writes[0]);
    }

    @Test
    public void aThirdTapBeforePreparedWaitsAndToastsAgain() {
        // No time passes, so nothing prepares: the second tap still moves the selection, the third
        // is refused, leaving row 2 selected.
        row(list, 1).performClick();
        row(list, 2).performClick();
        row(list, 3).performClick();
        assertEquals(list.getString(R.string.pleaseWait), ShadowToast.getTextOfLatestToast());
        assertEquals(2, selected(list));
        row(list, 3).performClick();
        // Each refusal shows its own toast, so the repeat tap adds a second one.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void offlineTapPlaysNothing() {
        Host.goOffline();
        row(list, 1).performClick();
        assertEquals(list.getString(R.string.syncFailedInt), ShadowToast.getTextOfLatestToast());
        // Offline, the tap only toasts: nothing buffers and row 0 stays selected.
        assertTrue(!shows(R.id.tv_buffering) && selected(list) == 0);
    }

    @Test
    public void playButtonPlaysTheTopSongThenPausesAndResumes() {
        // With nothing playing, play starts the selected top song.
        click(R.id.iv_play);
        idle(PREPARE_MS);
        assertEquals("Ampar Ampar Pisang", text(R.id.tv_title));
        for (int round = 0; round < 3; round++) {
            String before = text(R.id.tv_time);
            // Time must advance while playing and stand still while paused, in each of three
            // rounds.
            idle(2000);
            assertNotEquals(before, text(R.id.tv_time));
            click(R.id.iv_play);
            assertEquals(R.drawable.selector_play, icon(R.id.iv_play));
            idle(1000);
            String paused = text(R.id.tv_time);
            idle(2000);
            assertEquals(paused, text(R.id.tv_time));
            click(R.id.iv_play);
            assertEquals(R.drawable.selector_pause, icon(R.id.iv_play));
        }
        click(R.id.iv_next);
        assertEquals(1, selected(list));
        // Next moves to row 1 with no toast, even though that song is still preparing.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void nextAndPreviousWrapAndASongEndMovesOn() {
        click(R.id.iv_previous);
        idle(PREPARE_MS);
        // Previous from row 0 wraps to the last row, 4, and next from there wraps back to 0.
        assertEquals(4, selected(list));
        assertEquals("Kambang Goyang", text(R.id.tv_title));
        click(R.id.iv_next);
        idle(PREPARE_MS);
        assertEquals(0, selected(list));
        // Idling a whole song length ends song 0, and the player moves on to row 1.
        idle(SONG_MS);
        assertEquals(1, selected(list));
        idle(PREPARE_MS);
        assertEquals("Paris Barantai", text(R.id.tv_title));

        Host.goOffline();
        idle(SONG_MS);
        // Offline, the end of song 1 leaves row 1 selected, shows the play icon and toasts
        // syncFailedInt.
        assertEquals(1, selected(list));
        assertEquals(R.drawable.selector_play, icon(R.id.iv_play));
        assertEquals(list.getString(R.string.syncFailedInt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shuffleTogglesAndPicksByChance() {
        click(R.id.iv_shuffle);
        assertEquals(list.getString(R.string.shuffle_is_on), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_shufflehov, icon(R.id.iv_shuffle));
        StringBuilder picks = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            click(i % 2 == 0 ? R.id.iv_next : R.id.iv_previous);
            idle(PREPARE_MS);
            picks.append(selected(list));
        }
        // Without shuffle, alternating next and previous from row 0 would give 1 and 0 in turn.
        assertNotEquals("101010101010", picks.toString());
        click(R.id.iv_shuffle);
        assertEquals(list.getString(R.string.shuffle_is_off), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_shuffle, icon(R.id.iv_shuffle));
    }

}
