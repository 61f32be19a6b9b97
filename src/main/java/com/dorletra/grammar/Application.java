/*
 * Sets up process-wide objects when the app starts and hands them out through static getters: an
 * OkHttp client, an Otto bus, an authentication service and a cookie manager backed by a
 * persistent store. onCreate fills every static field, so the getters return null if called before
 * it runs. configureOkHttp gives the client a disk cache and an authenticator that turns 401 and
 * 407 challenges into bus events instead of retrying. checkAuthStatus waits for connectivity,
 * retrying on a timer, before asking the authentication service for the login state.
 */
package com.dorletra.grammar;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import com.dorletra.grammar.data.api.AuthenticationService;
import com.dorletra.grammar.data.api.model.BusEvent;
import com.dorletra.grammar.data.http.PersistentCookieStore;
import com.dorletra.grammar.data.storage.LogoManager;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.Proxy;

public class Application extends android.app.Application {
    private static Context context;
    private static OkHttpClient okHttpClient;
    private static Bus bus;
    private static CookieManager cookieManager;
    private static AuthenticationService authenticationService;

    public static boolean onHomeScreen = false;

    private static String androidId;
    private static String appId;

    private static String appVersionName;

    public void onCreate() {
        super.onCreate();
        LeakCanary.install(this);
        // Keeping the application context rather than an activity lets the static reference stay
        // valid for the whole process.
        this.context = getApplicationContext();
        androidId = Settings.Secure.getString(this.context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        appId = this.context.getResources().getString(R.string.app_code);
        try {
            // If the package lookup fails, appVersionName stays null and decorateUrlWithAppId then
            // appends the text "null" as the version.
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            appVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        this.okHttpClient = new OkHttpClient();
        this.authenticationService = new AuthenticationService();
        this.bus = new Bus(ThreadEnforcer.ANY);
        // ACCEPT_ALL keeps every cookie, and installing the manager as the JVM default
        // CookieHandler makes it the handler for any HTTP code that consults the default.
        this.cookieManager = new CookieManager(new PersistentCookieStore(this.context), CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
        // Runs last because it configures okHttpClient and its authenticator posts to bus, both
        // created above.
        configureOkHttp();
    }

    protected void configureOkHttp() {
        // 10 * 1024 * 1024 is 10,485,760 bytes of responses kept in the app's cache directory.
        this.okHttpClient.setCache(new Cache(this.context.getCacheDir(), 10 * 1024 * 1024));

        this.okHttpClient.setAuthenticator(new com.squareup.okhttp.Authenticator() {
            @Override
            public Request authenticate(Proxy proxy, Response response) throws IOException {
                // Returning null tells OkHttp not to retry, so the caller gets the 401 response
                // while bus subscribers receive AUTH_401.
                if (response.code() == 401) {
                    bus.post(new BusEvent(Constants.BUS_EVENTS.AUTH_401, "", null));
                }
                return null;
            }

            @Override
            public Request authenticateProxy(Proxy proxy, Response response) throws IOException {
                // Any proxy challenge posts AUTH_407 without checking the status code, then
                // likewise gives up.
                bus.post(new BusEvent(Constants.BUS_EVENTS.AUTH_407, "", null));
                return null;
            }
        });

    }

    public static Context getContext() {
        return context;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static AuthenticationService getAuthenticationService() {
        return authenticationService;
    }

    public static Bus getBus() {
        return bus;
    }

    public static CookieManager getCookieManager() {
        return cookieManager;
    }

    public static boolean hasNetworkConnection() {
        ConnectivityManager cm =
                (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network, as when no connection exists, yields false.
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    public static String getAndroidId() {
        return androidId;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppVersionName() {
        return appVersionName;
    }



    /**
     * Picks "&" if the URL already has a query, else "?": "x/p" becomes "x/p?appId=A&version=V"
     * and "x/p?a=1" becomes "x/p?a=1&appId=A&version=V". Values are appended without encoding, and
     * a null url throws.
     */
    public static String decorateUrlWithAppId(String url)
    {
        if (url.contains("?")) {
            url += "&";
        }
        else {
            url += "?";
        }

        url += "appId=" + Application.getAppId() + "&version=" + Application.getAppVersionName();

        return url;
    }

    /**
     * While offline it shows a toast and reposts itself after the launcher_auth_status_retry
     * delay, repeating until a network appears, so the listener hears nothing until then. new
     * Handler() needs a Looper on the calling thread.
     */
    public static void checkAuthStatus(final AuthenticationService.OnAuthResponseListener authResponseListener) {
        // If there is no network connection, show error and try again
        if (!hasNetworkConnection()) {
            Toast.makeText(getContext(), getContext().getResources().getText(R.string.error_no_network_connectivity), Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    checkAuthStatus(authResponseListener);
                }
            }, getContext().getResources().getInteger(R.integer.launcher_auth_status_retry));
        }
        else {
            // Otherwise, lets get our authenticated status
            Application.getAuthenticationService().checkAuthState(authResponseListener);
        }
    }

    public static void onLogOut() {
        // Only resets the LogoManager singleton; the cookie store and other state here are left
        // untouched.
        LogoManager.INSTANCE.reset();
    }
}
