/*
 * Stand-in for the consent library's consent form: the options and settings it was built with.
 */
package com.d.a;

public class i {

    private final d[] options;
    private g setting;
    private boolean enabled;

    public i(d first, d second, d third) {
        options = new d[]{first, second, third};
    }

    public i a(g setting) {
        this.setting = setting;
        return this;
    }

    public i a(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

}
