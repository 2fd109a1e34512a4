package com.jalsavex.gudanglagubanjar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not a test): launches the app under Robolectric with the config
 * server stand-in serving, prints what each screen shows, then opens the song list from the home
 * screen and prints the songs listed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.reset();
        Activity splash = Host.launch();
        print(splash);
        // The result is ignored, so a splash that never finishes shows up as home == null below.
        Host.runUntil(splash::isFinishing, 30);
        Activity home = Host.next(splash);
        if (home == null) {
            // Without a home screen the sync failed. Waiting 6 s lets try again appear before the
            // splash is printed.
            Host.runUntil(() -> false, 6);
            print(splash);
            return;
        }
        // One second lets the screen's posted work, such as the row binding, run before printing.
        Host.runUntil(() -> false, 1);
        print(home);
        home.findViewById(R.id.songList).performClick();
        Activity songList = Host.next(home);
        Host.runUntil(() -> false, 1);
        print(songList);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    // Each visible text, and the ids of visible images and empty views, in layout order
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without a resource id have no entry name, so they print with an empty name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  \"" + ((TextView) view).getText() + "\" " + name);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else if (!name.isEmpty()) {
            System.out.println("  [" + name + "]");
        }
    }

}
