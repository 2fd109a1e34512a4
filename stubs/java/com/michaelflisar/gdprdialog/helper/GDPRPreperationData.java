/*
 * Stand-in for the consent library's preparation data: what a check hands the activity when the
 * consent is not known yet.
 */
package com.michaelflisar.gdprdialog.helper;

import com.michaelflisar.gdprdialog.GDPRLocation;

public class GDPRPreperationData {

    private final GDPRLocation location;

    public GDPRPreperationData(GDPRLocation location) {
        this.location = location;
    }

    public GDPRLocation getLocation() {
        return location;
    }

}
