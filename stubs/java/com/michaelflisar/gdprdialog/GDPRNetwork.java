/*
 * Stand-in for the consent library's network: a name the consent dialog lists.
 */
package com.michaelflisar.gdprdialog;

public class GDPRNetwork {

    private final String name;

    GDPRNetwork(String name) {
        this.name = name;
    }

}
