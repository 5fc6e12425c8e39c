/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The real SDK cannot
 * be had here: its dependencies (com.google.android.gms:play-services-*) are served only by Google's
 * Maven repository, not by Maven Central, and it needs a Google project and Google's servers.
 * This keeps only the members the app calls and writes each call to the Android log instead.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    /**
     * Never fails here; the real getInstance throws when the default FirebaseApp is not
     * initialized.
     */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String id) {
        Log.i(TAG, "user id " + id);
    }

    public void log(String message) {
        Log.i(TAG, "log " + message);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }
}
