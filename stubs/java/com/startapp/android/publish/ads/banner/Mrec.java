/*
 * Stand-in for the StartApp SDK's Mrec (no ad network here): a plain labelled box of a medium
 * rectangle's size that shows where the ad stands.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;

public class Mrec extends Banner {

    public Mrec(Context context) {
        super(context, 300, 250, "StartApp mrec");
    }

}
