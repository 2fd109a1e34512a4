/*
 * Stand-in for the consent library's request data: what a check hands the activity when the
 * consent status is not known yet.
 */
package com.d.a.a;

public class a_2 {

    private final Object value;

    public a_2(Object value) {
        this.value = value;
    }

    public Object a() {
        return value;
    }

}
