/*
 * Sends login, session-check and logout requests through the app's shared OkHttp client. Login and
 * session-check outcomes go to a listener on the main thread. login and checkAuthState both set
 * isAuthenticated from the response status before calling the listener, so the flag reflects the
 * last completed exchange; a network failure calls the listener without changing it. logout clears
 * the cookie store, then posts a logout form and reports nothing back. Login and logout post to
 * the same URL and differ only in the "action" form field.
 */
package com.dorletra.grammar.data.api;

import android.os.Handler;

import com.dorletra.grammar.Application;
import com.dorletra.grammar.Constants;
import com.dorletra.grammar.R;
import com.dorletra.grammar.data.api.model.AuthenticationResult;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class AuthenticationService {
    public interface OnAuthResponseListener {
        void onAuthResponse(AuthenticationResult authenticationResult);
    }

    private final OkHttpClient client = Application.getOkHttpClient();

    /**
     * Starts false and is written only inside runnables posted to the main looper by this class;
     * logout does not reset it, and PushTokenService reads it to decide whether to send a token.
     */
    protected boolean isAuthenticated = false;

    /**
     * Both URLs are built once per instance at construction.
     */
    protected String authenticationUrl = Application.decorateUrlWithAppId(Constants.HTTP_BASE_URL);
    protected String checkAuthenticationUrl = Application.decorateUrlWithAppId(Constants.HTTP_BASE_URL + Constants.HTTP_IS_AUTHENTICATED_PATH);

    /**
     * Posts the credentials as a form together with the device id and hands the outcome to the
     * listener on the main thread.
     */
    public void login(String email, String password, final OnAuthResponseListener responseListener) {
        RequestBody formBody = new FormEncodingBuilder()
            .add("action", "login")
            .add("source", "app")
            .add("email", email)
            .add("password", password)
            .add("device", Application.getAndroidId())
            .build();

        Request request = new Request.Builder()
            .url(authenticationUrl)
            .post(formBody)
            .build();

        client.newCall(request).enqueue(new Callback() {

            // OkHttp runs enqueue callbacks on a background thread, so results are posted through
            // this main-looper handler to keep the listener on the UI thread.
            Handler mainHandler = new Handler(Application.getContext().getMainLooper());

            // On a network failure the listener hears of a failed login with the portal error.
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        responseListener.onAuthResponse(new AuthenticationResult(false, Application
                            .getContext()
                            .getResources()
                            .getString(R.string.error_api_response)));
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // Only the status is read, so the body is closed to release the connection.
                response.body().close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set inside the runnable, on the main thread, just before the listener
                        // runs, so the listener already sees the new value.
                        isAuthenticated = response.isSuccessful();

                        // Success means any 2xx status and leaves the message empty; any other
                        // status, for example 403, sets isAuthenticated to false and supplies the
                        // invalid-login text.
                        String message = "";
                        if (!response.isSuccessful()) {
                            message = Application
                                .getContext()
                                .getResources()
                                .getString(R.string.error_invalid_login);
                        }

                        responseListener.onAuthResponse(new AuthenticationResult(response.isSuccessful(), message));
                    }
                });
            }
        });
    }

    /**
     * Only the status code decides the result, a network failure counting as no session, and the
     * message is always empty.
     */
    public void checkAuthState(final OnAuthResponseListener responseListener) {
        // A plain GET with no body or credentials.
        Request request = new Request.Builder()
            .url(checkAuthenticationUrl)
            .build();

        client.newCall(request).enqueue(new Callback() {
            Handler mainHandler = new Handler(Application.getContext().getMainLooper());

            // On a network failure the listener hears of no session.
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isAuthenticated is left as it was, unlike a non-2xx response, which
                        // clears it.
                        responseListener.onAuthResponse(new AuthenticationResult(false, ""));
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                response.body().close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isAuthenticated = response.isSuccessful();
                        responseListener.onAuthResponse(new AuthenticationResult(response.isSuccessful(), ""));
                    }
                });
            }
        });
    }

    /**
     * Sends the logout request without waiting for a result; no listener is called, and
     * isAuthenticated is not changed here.
     */
    public void logout() {
        // Delete all session cookies
        Application.getCookieManager().getCookieStore().removeAll();

        RequestBody formBody = new FormEncodingBuilder()
            .add("action", "logout")
            .add("source", "app")
            .add("device", Application.getAndroidId())
            .build();

        Request request = new Request.Builder()
            .url(authenticationUrl)
            .post(formBody)
            .build();

        // Both outcomes are only logged or discarded, and the body is closed to release the
        // connection.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                response.body().close();
            }
        });
    }
}
