package com.dorletra.grammar.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.dorletra.grammar.R;
import com.dorletra.grammar.data.api.PushTokenService;
import com.dorletra.grammar.data.api.model.APIResponse;

/**
 * When the user logs in, send their device token to sever which corresponds to the user device pair
 */
public class RegistrationIntentService extends IntentService {

    /**
     * TAG also serves as the lock below. As an interned string literal, it is shared by every
     * instance of this service.
     */
    private static final String TAG = "RegIntentService";
    /**
     * Preference key recording whether the server accepted the last token sent.
     */
    private static final String SENT_TOKEN_TO_SERVER = "GCMTokenSentToServer";

    public RegistrationIntentService() {

        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.i(TAG, "INTENT STARTED");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // In the (unlikely) event that multiple refresh operations occur simultaneously,
            // ensure that they are processed sequentially.
            synchronized (TAG) {

                // This runs on the IntentService worker thread, so the blocking getToken call
                // doesn't stall the UI.
                InstanceID instanceID = InstanceID.getInstance(this);
                String gcm_default_sender_id = this.getString(R.string.gcm_default_sender_id);
                String token = instanceID.getToken(gcm_default_sender_id, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

                Log.i(TAG, "GCM Registration Token received");

                // The save is asynchronous and the lock is released before the server replies, so
                // only fetching the token is serialised.
                sendRegistrationToServer(token);
            }
        } catch (Exception e) {
            // Any failure, including the token fetch itself, marks the token as unsent so later
            // code can tell the server may not have it.
            Log.d(TAG, "Failed to complete token refresh", e);
            // Mark the token as not sent to the server
            sharedPreferences.edit().putBoolean(SENT_TOKEN_TO_SERVER, false).apply();
        }


    }

    /**
     * Sends the token to the server and records whether it was saved.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        new PushTokenService().save(token, new PushTokenService.OnSaveResponseListener() {

            @Override
            public void onSaveResponse(APIResponse apiResponse) {

                Log.d(TAG, String.valueOf(apiResponse.success));

                // The flag becomes true only when the server confirms the save. Every other
                // outcome leaves it false.
                if (apiResponse.success) {

                    sharedPreferences.edit()
                            .putBoolean(SENT_TOKEN_TO_SERVER, true)
                            .apply();

                } else {

                    sharedPreferences.edit()
                            .putBoolean(SENT_TOKEN_TO_SERVER, false)
                            .apply();

                    Log.d(TAG, "Token not saved on server: " + apiResponse.message);
                }
            }
        });
    }

}
