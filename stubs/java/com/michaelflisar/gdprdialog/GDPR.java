/*
 * Stand-in for the GDPR consent library com.michaelflisar.gdprdialog (no consent service here). It
 * holds one consent state, unknown until a test's own call sets it. Checking a setup calls the
 * activity back with that state when it is known, and otherwise asks it to request consent; showing
 * the dialog then reports the state it holds.
 */
package com.michaelflisar.gdprdialog;

import com.michaelflisar.gdprdialog.helper.GDPRPreperationData;

public class GDPR {

    private static final GDPR instance = new GDPR();

    private GDPRConsentState consentState = new GDPRConsentState(GDPRConsent.UNKNOWN);

    public static GDPR getInstance() {
        return instance;
    }

    public void setConsent(GDPRConsentState consentState) {
        this.consentState = consentState;
    }

    public void checkIfNeedsToBeShown(IGDPRCallback callback, GDPRSetup setup) {
        if (consentState.getConsent() == GDPRConsent.UNKNOWN) {
            callback.onConsentNeedsToBeRequested(new GDPRPreperationData(GDPRLocation.UNDEFINED));
        } else callback.onConsentInfoUpdate(consentState, false);
    }

    /**
     * No dialog opens: the held state comes back at once, never marked new.
     */
    public void showDialog(IGDPRCallback callback, GDPRSetup setup, GDPRLocation location) {
        callback.onConsentInfoUpdate(consentState, false);
    }

    public interface IGDPRCallback {

        void onConsentNeedsToBeRequested(GDPRPreperationData data);

        void onConsentInfoUpdate(GDPRConsentState consentState, boolean isNewState);

    }

}
