package com.jalsavex.gudanglagubanjar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalsavex.gudanglagubanjar.activity.HomeActivity;
import com.jalsavex.gudanglagubanjar.c.AdsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void clearSongs() {
        AdsActivity.songs.clear();
    }

    @Test
    public void launcherLoadsTheListAndOpensHome() throws Exception {
        Activity splash = Host.launch();
        assertTrue(Host.runUntil(splash::isFinishing, 20));
        Activity home = Host.next(splash);

        assertTrue(home instanceof HomeActivity);
        assertEquals(5, AdsActivity.songs.size());
        assertEquals("Ampar Ampar Pisang", AdsActivity.songs.get(0).getTitle());
        assertArrayEquals(new String[]{"1111111111", "2222222222", "203000001", "3000001"},
                AdsActivity.adUnitIds);
        assertEquals("ca-app-pub-0000000000000000/", AdsActivity.adIdPrefix);
    }

}
