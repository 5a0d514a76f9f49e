/*
 * Stores itself in a static field on start, so code without a Context can still reach the
 * application.
 */
package com.cydelin.musicplayer.mp3player.baseapp;

import android.app.Application;

/** The application; AppPrefs reads its preferences through {@link #instance}. */
public class BaseApplication extends Application {
    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, so instance stays null until the application has been created.
        instance = this;
    }
}
