/*
 * Stand-in for the StartApp SDK's StartAppAd. There is no ad network here, so there is no ad to
 * show.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }

}
