/*
 * Robolectric tests of app start. They cover the splash loading songs and ad ids from the served
 * ConfigServer folder and opening home, and the try-again paths when offline or when the served
 * list fails. They also cover how stored GDPR consent sets nonPersonalizedAds, and the order in
 * which loadAdConfig picks a config. Host starts each activity the app asks for and runs the main
 * looper until a condition holds or time runs out.
 */
package com.jalsavex.gudanglagubanjar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalsavex.gudanglagubanjar.activity.HomeActivity;
import com.jalsavex.gudanglagubanjar.c.AdsActivity;
import com.michaelflisar.gdprdialog.GDPR;
import com.michaelflisar.gdprdialog.GDPRConsent;
import com.michaelflisar.gdprdialog.GDPRConsentState;

import configserver.ConfigServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Launch, consent and ad config. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Host.reset empties the static song list, resets consent to UNKNOWN and serves
     * ConfigServer.FILES again, so changes from one test don't leak into the next.
     */
    @Before
    public void reset() throws Exception {
        Host.reset();
    }

    @Test
    public void launcherLoadsTheListAndOpensHome() throws Exception {
        Activity splash = Host.launch();
        // The splash finishing means it has loaded and asked for the next screen, which Host.next
        // then starts.
        assertTrue(Host.runUntil(splash::isFinishing, 20));
        Activity home = Host.next(splash);

        assertTrue(home instanceof HomeActivity);
        assertEquals(5, AdsActivity.songs.size());
        assertEquals("Ampar Ampar Pisang", AdsActivity.songs.get(0).getTitle());
        // The ad ids and prefix from the served config end up in static fields of AdsActivity.
        assertArrayEquals(new String[]{"1111111111", "2222222222", "203000001", "3000001"},
                AdsActivity.adUnitIds);
        assertEquals("ca-app-pub-0000000000000000/", AdsActivity.adIdPrefix);
    }

    @Test
    public void offlineStartOffersTryAgainWhichRestartsTheSplash() throws Exception {
        Host.goOffline();
        Activity splash = Host.launch();
        View tryAgain = splash.findViewById(R.id.tryAgain);
        // Try again must stay hidden for the first 4 seconds and appear within the next 4, so
        // failing too early or too late both fail the test.
        assertFalse(Host.runUntil(() -> tryAgain.getVisibility() == View.VISIBLE, 4));
        assertTrue(Host.runUntil(() -> tryAgain.getVisibility() == View.VISIBLE, 4));

        assertEquals(splash.getString(R.string.syncFailedInt), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
        assertTrue(AdsActivity.songs.isEmpty());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Try again finishes the splash and starts an intent that filterEquals the splash's own,
        // so the same screen restarts.
        tryAgain.performClick();
        assertTrue(splash.isFinishing());
        Intent restart = shadowOf(splash).getNextStartedActivity();
        assertTrue(restart.filterEquals(splash.getIntent()));
    }

    @Test
    public void unusableListOrServerErrorEndsInSyncFailed() throws Exception {
        // First a raw/songs file with a two-entry key array and empty music and keys, then an
        // empty folder with no file at all; both must end in syncFailed, not the offline message.
        Path shortKey = Files.createTempDirectory("songs");
        Files.createDirectories(shortKey.resolve("raw"));
        Files.write(shortKey.resolve("raw/songs"), ("{\"key\": [\"com.jalsavex.gudanglagubanjar\", \"1\"],"
                + " \"music\": [], \"keys\": [], \"util\": [\"p/\"]}").getBytes());
        Path serverError = Files.createTempDirectory("empty");
        for (Path folder : new Path[]{shortKey, serverError}) {
            ConfigServer.serve(folder);
            Activity splash = Host.launch();
            View tryAgain = splash.findViewById(R.id.tryAgain);
            assertTrue(Host.runUntil(() -> tryAgain.getVisibility() == View.VISIBLE, 10));
            assertEquals(splash.getString(R.string.syncFailed), ShadowToast.getTextOfLatestToast());
            assertFalse(splash.isFinishing());
        }
    }

    @Test
    public void onlyNonPersonalConsentTurnsOnNonPersonalisedAds() throws Exception {
        // Consent is read at launch, and the second launch with UNKNOWN shows nonPersonalizedAds
        // is cleared again rather than kept.
        GDPR.getInstance().setConsent(new GDPRConsentState(GDPRConsent.NON_PERSONAL_CONSENT_ONLY));
        Activity splash = Host.launch();
        assertTrue(Host.runUntil(splash::isFinishing, 20));
        assertTrue(AdsActivity.nonPersonalizedAds);

        GDPR.getInstance().setConsent(new GDPRConsentState(GDPRConsent.UNKNOWN));
        Activity again = Host.launch();
        assertTrue(Host.runUntil(again::isFinishing, 20));
        assertFalse(AdsActivity.nonPersonalizedAds);
    }

    @Test
    public void adConfigRules() {
        // Only built, not created, so loadAdConfig runs without onCreate.
        AdsActivity activity = Robolectric.buildActivity(HomeActivity.class).get();
        String app = activity.getPackageName();
        // Each config is a flag then four ids; the app's own package uses primaryConfig, another
        // package uses packageConfig while its flag is "1", else defaultConfig, and the flag is
        // never copied.
        AdsActivity.primaryConfig = new String[]{"1", "p0", "p1", "p2", "p3"};
        AdsActivity.packageConfig = new String[]{"1", "k0", "k1", "k2", "k3"};
        AdsActivity.defaultConfig = new String[]{"1", "d0", "d1", "d2", "d3"};
        activity.loadAdConfig(app, "pre/");
        assertArrayEquals(new String[]{"p0", "p1", "p2", "p3"}, AdsActivity.adUnitIds);
        assertEquals("pre/", AdsActivity.adIdPrefix);

        activity.loadAdConfig("other.app", "pre/");
        assertArrayEquals(new String[]{"k0", "k1", "k2", "k3"}, AdsActivity.adUnitIds);

        AdsActivity.packageConfig[0] = "0";
        activity.loadAdConfig("other.app", "pre/");
        assertArrayEquals(new String[]{"d0", "d1", "d2", "d3"}, AdsActivity.adUnitIds);

        AdsActivity.defaultConfig[0] = "0";
        activity.loadAdConfig("other.app", "pre/");
        // A "0" flag on defaultConfig blanks its first two ids and keeps the last two.
        assertArrayEquals(new String[]{"", "", "d2", "d3"}, AdsActivity.adUnitIds);
    }

}
