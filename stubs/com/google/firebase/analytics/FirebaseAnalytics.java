/*
 * Stand-in for Firebase Analytics, which is not served here and is not rebuilt: it records and
 * sends nothing, and only lets the app's code run.
 */
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instancia = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instancia;
    }
}
