// Stand-in for com.google.firebase:firebase-common (FirebaseApp), whose served AAR does nothing under Robolectric.
package com.google.firebase;

import android.content.Context;

/**
 * The default Firebase app: it holds the application context, handed in at start-up by
 * FirebaseInitProvider, for the Firebase stand-ins.
 */
public class FirebaseApp {

    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
