/*
 * Robolectric tests of the other screens and controls: search filtering, the volume dialog, the
 * rate menu and its web fallback, the privacy page, the two-press exit, the toolbar back button
 * and the ad areas. Each starts on a freshly opened song list with songs registered for the player
 * as in PlayerTest.
 */
package com.jalsavex.gudanglagubanjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toolbar;

import com.jalsavex.gudanglagubanjar.activity.HomeActivity;
import com.jalsavex.gudanglagubanjar.activity.MainActivity;
import com.jalsavex.gudanglagubanjar.activity.PrivacyActivity;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.Mrec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home screen, search, volume, rate, privacy, exit and ad areas. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    MainActivity list;

    @Before
    public void openSongList() throws Exception {
        Host.reset();
        list = Host.openSongList();
        PlayerTest.registerSongs();
    }

    static void pressToolbarBack(Activity activity, int toolbarId) {
        // Clicks each ImageButton child of the toolbar; the test relies on the navigation button
        // being one of them.
        Toolbar toolbar = activity.findViewById(toolbarId);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    @Test
    public void searchFiltersPlaysFromTheFullListAndClosesOnBack() throws Exception {
        // The search view is the action view of the search item in the top toolbar's menu.
        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.topToolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        // The query is typed but not submitted. The adapter's Filter computes its results off the
        // main thread and publishes them through the looper, so the test waits for one row.
        // Matching lowercases both sides, so JAPIN finds Japin Sigam.
        search.setQuery("JAPIN", false);
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.findViewById(R.id.recycler)).getChildAt(0);
        assertTrue(Host.runUntil(() -> rows.getChildCount() == 1, 5));
        rows.getChildAt(0).performClick();
        PlayerTest.idle(PlayerTest.PREPARE_MS);
        assertEquals("Japin Sigam", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // Next goes by the index in the full list, not the filtered rows: from Japin Sigam at
        // index 2 it moves to index 3.
        list.findViewById(R.id.iv_next).performClick();
        PlayerTest.idle(PlayerTest.PREPARE_MS);
        assertEquals("Sapu Tangan Babuncu Ampat", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());

        // Neither press counts toward exit or shows a toast.
        list.onBackPressed(); // clears the query
        list.onBackPressed(); // closes the search view
        assertTrue(search.isIconified());
        assertFalse(list.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void volumeDialogSetsTheMusicStream() {
        AudioManager audio = (AudioManager) list.getSystemService(Context.AUDIO_SERVICE);
        // Volume 5 is set first so the seek bar's starting progress can be traced to it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        list.findViewById(R.id.iv_volume).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seekBar = dialog.findViewById(R.id.seekBarVolume);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), seekBar.getMax());
        assertEquals(5, seekBar.getProgress());
        // Moving the seek bar sets the music stream volume directly.
        seekBar.setProgress(2);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        // Robolectric starts any intent by default, so the market link is accepted.
        shadowOf(list).clickMenuItem(R.id.ratethisapp);
        assertEquals(Uri.parse("market://details?id=com.jalsavex.gudanglagubanjar"),
                shadowOf(list).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.jalsavex.gudanglagubanjar"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent no activity resolves throws; only the web
        // page has the registered browser, so rate must fall back to it.
        shadowOf(list.getApplication()).checkActivities(true);
        shadowOf(list).clickMenuItem(R.id.ratethisapp);
        assertEquals(web.getData(), shadowOf(list).getNextStartedActivity().getData());
    }

    @Test
    public void privacyPolicyShowsTheContactAndClosesOnBack() throws Exception {
        shadowOf(list).clickMenuItem(R.id.privacyapp);
        Activity privacy = Host.next(list);
        assertTrue(privacy instanceof PrivacyActivity);
        WebView page = privacy.findViewById(R.id.webView);
        // The page is given as data with a base URL and must contain the developer email string.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(privacy.getString(R.string.email_dev)));
        pressToolbarBack(privacy, R.id.toolbar);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void exitTakesTwoBackPressesWithinTwoSeconds() {
        list.onBackPressed();
        assertEquals(list.getString(R.string.clickBack), ShadowToast.getTextOfLatestToast());
        // 2.1 seconds is past the two-second window, so this press only toasts again; the next
        // one, within the window, finishes.
        PlayerTest.idle(2100);
        list.onBackPressed();
        assertFalse(list.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void toolbarBackReturnsHome() {
        // The toolbar back button finishes the list, returning to the home screen.
        pressToolbarBack(list, R.id.topToolbar);
        assertTrue(list.isFinishing());
    }

    @Test
    public void failedAdMobLoadsLeaveStartAppAdsInPlace() throws Exception {
        // The first child of each ad area is the StartApp view.
        assertTrue(((ViewGroup) list.findViewById(R.id.sBan)).getChildAt(0) instanceof Banner);
        Activity home = Host.openHome();
        assertTrue(home instanceof HomeActivity);
        assertTrue(((ViewGroup) home.findViewById(R.id.mBan)).getChildAt(0) instanceof Mrec);
    }

}
