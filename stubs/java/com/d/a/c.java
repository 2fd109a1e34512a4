/*
 * Stand-in for the consent library's result: the consent status a check or request reports.
 */
package com.d.a;

public class c {

    private final b status;

    public c(b status) {
        this.status = status;
    }

    public b a() {
        return status;
    }

}
