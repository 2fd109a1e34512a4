/*
 * Stand-in for the AdMob SDK's AdSize (no ad network here): MEDIUM_RECTANGLE is the size the
 * mrec area asks for, SMART_BANNER (full width, automatic height) the banner's.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
