package com.dorletra.grammar.service;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * The service that holds the instanceId of the device
 */
public class KHInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "KHInstanceIDListenerService";

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {

        // Fetch updated Instance ID token and notify our app's server of any changes (if applicable).
        Intent intent = new Intent(this, RegistrationIntentService.class);
        // A refreshed token goes through the same registration service, so the server receives the
        // new token the same way it does at login.
        startService(intent);
    }

}
