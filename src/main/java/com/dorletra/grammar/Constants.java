/*
 * Shared constants: the bus event kinds that Application's OkHttp authenticator posts, the server
 * host and base URL with endpoint path strings, and the preferences key named for cookies.
 */
package com.dorletra.grammar;

public class Constants {
    /**
     * Each value matches the HTTP status code whose challenge makes the authenticator post it.
     */
    public enum BUS_EVENTS
    {
        AUTH_401,
        AUTH_407
    }

    public static final String HTTP_HOST = "app.portal.example";
    public static final String HTTP_BASE_URL = "https://app.portal.example/";
    public static final String HTTP_CUSTOM_LOGO_PATH = "get-logo.php";
    public static final String HTTP_MENU_NOTIFICATIONS_PATH = "get-homescreen-vars.php";
    public static final String HTTP_FORGOTTEN_PASSWORD_PATH = "forgotten-password/";
    public static final String HTTP_NEED_ACCOUNT_PATH = "request-access/";
    public static final String HTTP_TOKEN_PATH = "push/token-register-android.php";
    public static final String HTTP_IS_AUTHENTICATED_PATH = "is-authenticated.php";

    public static final String SHARED_PREFS_COOKIES_KEY = "COOKIES";


}
