/*
 * Stand-in for the consent library's user location; this stand-in checks none.
 */
package com.michaelflisar.gdprdialog;

public enum GDPRLocation {
    UNDEFINED
}
