/*
 * Stand-in for the GDPR consent library the app names com.d.a (no consent service here). It holds
 * one consent status, unknown until a test's own call sets it. Checking a form calls the activity
 * back with that status when it is known, and otherwise hands the activity the request data; the
 * request call then reports the status it holds.
 */
package com.d.a;

public class a_2 {

    private static final a_2 instance = new a_2();

    private com.d.a.b status = com.d.a.b.UNKNOWN;

    public static a_2 a() {
        return instance;
    }

    public void a(com.d.a.b status) {
        this.status = status;
    }

    public void a(b callback, i form) {
        if (status == com.d.a.b.UNKNOWN) callback.a(new com.d.a.a.a_2(form));
        else callback.a(new c(status), false);
    }

    public void a(b callback, i form, Object requestData) {
        callback.a(new c(status), false);
    }

    public interface b {

        void a(com.d.a.a.a_2 requestData);

        void a(c consentStatus, boolean userPrefersAdFree);

    }

}
