/*
 * Stand-in for the consent library's consent statuses.
 */
package com.d.a;

public enum b {
    UNKNOWN,
    NON_PERSONAL_CONSENT_ONLY
}
