/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The real SDK cannot be
 * had here: its dependencies (com.google.android.gms:play-services-*) are served only by Google's
 * Maven repository, not by Maven Central, and it needs a Google project and Google's servers.
 * This keeps only the members the app calls and writes each call to the Android log instead.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        Log.i(TAG, "user id " + id);
    }

    /**
     * Any name is accepted here; the real SDK drops events whose names break its naming rules.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + " " + params);
    }
}
