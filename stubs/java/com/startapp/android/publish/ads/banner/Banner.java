/*
 * Stand-in for the StartApp SDK's Banner (no ad network here): a plain labelled box of a banner's
 * size that shows where the ad stands.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {

    public Banner(Context context) {
        this(context, 320, 50, "StartApp banner");
    }

    protected Banner(Context context, int widthDp, int heightDp, String label) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (widthDp * density));
        setMinimumHeight((int) (heightDp * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText(label);
    }

}
