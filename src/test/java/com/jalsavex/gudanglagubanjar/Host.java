package com.jalsavex.gudanglagubanjar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jalsavex.gudanglagubanjar.activity.MainActivity;
import com.jalsavex.gudanglagubanjar.c.AdsActivity;
import com.michaelflisar.gdprdialog.GDPR;
import com.michaelflisar.gdprdialog.GDPRConsent;
import com.michaelflisar.gdprdialog.GDPRConsentState;

import configserver.ConfigServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, as Android does it: starts the manifest's launcher activity, and each activity
 * the app asks for, while the main looper runs.
 */
public final class Host {

    /** Clears what an earlier run left in the process, and serves the stand-in's song list. */
    public static void reset() throws Exception {
        // Static songs and consent outlive each test in the process, so they are reset before
        // every run.
        AdsActivity.songs.clear();
        GDPR.getInstance().setConsent(new GDPRConsentState(GDPRConsent.UNKNOWN));
        ConfigServer.serve(ConfigServer.FILES);
    }

    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, just as the device's home screen would use
        // it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Launches the app and returns the home screen the splash opens. */
    public static Activity openHome() throws Exception {
        Activity splash = launch();
        // The splash finishes once it has started home. It has up to 20 seconds.
        runUntil(splash::isFinishing, 20);
        return next(splash);
    }

    /** Launches the app and opens the song list from the home screen. */
    public static MainActivity openSongList() throws Exception {
        Activity home = openHome();
        home.findViewById(R.id.songList).performClick();
        return (MainActivity) next(home);
    }

    /** Starts the activity that from asked for last. */
    public static Activity next(Activity from) throws Exception {
        // This removes the intent from Robolectric's queue, so each request is started once. It
        // gives null when nothing was asked for.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void goOffline() {
        // With no active network the app sees no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    /** Runs the main looper until done holds or seconds have passed; returns done's last answer. */
    public static boolean runUntil(BooleanSupplier done, double seconds) throws InterruptedException {
        // This is a wall-clock deadline, because the sleeps let worker threads such as the network
        // finish.
        long deadline = System.currentTimeMillis() + (long) (seconds * 1000);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // done is checked before the deadline, so an answer on the last pass still counts.
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > deadline) return false;
            Thread.sleep(20);
        }
    }

}
