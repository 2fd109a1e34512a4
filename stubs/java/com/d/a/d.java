/*
 * Stand-in for the consent library's form options, of which a consent form takes three.
 */
package com.d.a;

public enum d {
    a,
    g,
    p
}
