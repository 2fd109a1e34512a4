/*
 * Stand-in for the consent library's setup: the networks, location checks and option the consent
 * dialog was built with. a(boolean) sets the one on/off option the app turns on.
 */
package com.michaelflisar.gdprdialog;

public class GDPRSetup {

    private final GDPRNetwork[] networks;
    private GDPRLocationCheck[] locationChecks;
    private boolean enabled;

    public GDPRSetup(GDPRNetwork... networks) {
        this.networks = networks;
    }

    public GDPRSetup withCheckRequestLocation(GDPRLocationCheck... locationChecks) {
        this.locationChecks = locationChecks;
        return this;
    }

    public GDPRSetup a(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

}
