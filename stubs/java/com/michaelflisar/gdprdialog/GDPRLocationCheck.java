/*
 * Stand-in for the consent library's ways of checking the user's location, DEFAULT among them.
 */
package com.michaelflisar.gdprdialog;

public enum GDPRLocationCheck {
    INTERNET;

    public static final GDPRLocationCheck[] DEFAULT = {INTERNET};
}
