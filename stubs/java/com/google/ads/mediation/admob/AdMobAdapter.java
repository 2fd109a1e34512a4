/*
 * Stand-in for the AdMob mediation adapter class: only its name is used, as the key of an ad
 * request's network extras.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
