/*
 * Stand-in for the consent library's form setting that a consent form is given.
 */
package com.d.a;

public enum g {
    e
}
