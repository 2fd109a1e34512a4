/*
 * Stand-in for the consent library's consent values.
 */
package com.michaelflisar.gdprdialog;

public enum GDPRConsent {
    UNKNOWN,
    NON_PERSONAL_CONSENT_ONLY
}
