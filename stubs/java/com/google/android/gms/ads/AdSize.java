/*
 * Stand-in for the AdMob SDK's AdSize (no ad network here): e is the medium rectangle the mrec
 * area asks for, g the banner.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize e = new AdSize(300, 250);
    public static final AdSize g = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
