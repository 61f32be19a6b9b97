package com.dorletra.grammar;

import android.provider.Settings;

/**
 * The app's Application as Robolectric runs it: a device has an ANDROID_ID, which the app sends
 * with its logins, and Robolectric's settings start without one.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        super.onCreate();
    }
}
