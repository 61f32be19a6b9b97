/*
 * Sends a device push token to the server, but only while AuthenticationService's isAuthenticated
 * flag is true. When the flag is false, no request is made and the listener is called at once, on
 * the caller's thread, with a not-authenticated message. Otherwise the token is posted as a form,
 * and the result is delivered on the main thread. Success depends on the status code alone, and
 * any failure carries the API-error message.
 */
package com.dorletra.grammar.data.api;

import android.os.Handler;

import com.dorletra.grammar.Application;
import com.dorletra.grammar.Constants;
import com.dorletra.grammar.R;
import com.dorletra.grammar.data.api.model.APIResponse;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class PushTokenService {
    public interface OnSaveResponseListener {
        void onSaveResponse(APIResponse apiResponse);
    }

    /**
     * Built once per instance at construction.
     */
    protected String tokenUrl = Application.decorateUrlWithAppId(Constants.HTTP_BASE_URL + Constants.HTTP_TOKEN_PATH);

    private final OkHttpClient client = Application.getOkHttpClient();

    public void save(final String token, final OnSaveResponseListener responseListener) {

        // The flag is changed only when login or checkAuthState completes, so a save made before
        // either has succeeded is refused here.
        if (!Application.getAuthenticationService().isAuthenticated) {
            String message = Application
                    .getContext()
                    .getResources()
                    .getString(R.string.error_not_authenticated_push);

            // Called synchronously on the caller's thread, not through the main handler used for
            // network results.
            responseListener.onSaveResponse(new APIResponse(false, message));
        } else {
            // Only the token is sent; unlike the login form there is no action, source or device
            // field.
            RequestBody formBody = new FormEncodingBuilder()
                    .add("token", token)
                    .build();

            Request request = new Request.Builder()
                    .url(tokenUrl)
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {

                // Network callbacks run off the main thread, so results are posted through this
                // handler.
                Handler mainHandler = new Handler(Application.getContext().getMainLooper());

                // On a network failure the listener hears that the token was not saved.
                @Override
                public void onFailure(Request request, IOException e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseListener.onSaveResponse(new APIResponse(false, Application
                                    .getContext()
                                    .getResources()
                                    .getString(R.string.error_api_response)));
                        }
                    });
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    // Success depends on the status code alone, so the body is closed unread.
                    response.body().close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String message = "";
                            // Any non-2xx status gets the same message as a network failure, so
                            // the listener cannot tell the two apart by message.
                            if (!response.isSuccessful()) {
                                message = Application
                                        .getContext()
                                        .getResources()
                                        .getString(R.string.error_api_response);
                            }

                            responseListener.onSaveResponse(new APIResponse(response.isSuccessful(), message));
                        }
                    });
                }
            });

        }

    }

}
