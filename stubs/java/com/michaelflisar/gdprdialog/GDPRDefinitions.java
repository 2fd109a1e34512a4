/*
 * Stand-in for the consent library's list of networks, with the three ad networks the app names.
 */
package com.michaelflisar.gdprdialog;

public class GDPRDefinitions {

    public static final GDPRNetwork ADMOB = new GDPRNetwork("AdMob");
    public static final GDPRNetwork STARTAPP = new GDPRNetwork("StartApp");
    public static final GDPRNetwork UNITY = new GDPRNetwork("Unity");

}
