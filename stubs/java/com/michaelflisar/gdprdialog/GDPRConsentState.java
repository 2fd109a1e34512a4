/*
 * Stand-in for the consent library's consent state: the consent a check or the dialog reports.
 */
package com.michaelflisar.gdprdialog;

public class GDPRConsentState {

    private final GDPRConsent consent;

    public GDPRConsentState(GDPRConsent consent) {
        this.consent = consent;
    }

    public GDPRConsent getConsent() {
        return consent;
    }

}
