package com.dorletra.grammar.data.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorletra.grammar.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * A CookieStore that keeps its cookies in SharedPreferences, so that the portal session outlives
 * a restart of the app. Matching and expiry are left to the JDK's in-memory store; every change
 * is written back to the preferences under Constants.SHARED_PREFS_COOKIES_KEY.
 */
public class PersistentCookieStore implements CookieStore {

    private final SharedPreferences preferences;
    private final CookieStore store = new CookieManager().getCookieStore();

    public PersistentCookieStore(Context context) {

        preferences = context.getSharedPreferences(Constants.SHARED_PREFS_COOKIES_KEY, Context.MODE_PRIVATE);
        load();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {

        store.add(uri, cookie);
        save();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {

        return store.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {

        return store.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {

        return store.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {

        boolean removed = store.remove(uri, cookie);
        save();
        return removed;
    }

    @Override
    public synchronized boolean removeAll() {

        boolean removed = store.removeAll();
        save();
        return removed;
    }

    /**
     * Each cookie is saved with the time it expires at, -1 for a cookie that lasts as long as the
     * session. The cookies are found again by their domain, which CookieManager always sets.
     */
    private void save() {

        JSONArray cookies = new JSONArray();
        long now = System.currentTimeMillis();
        try {
            for (HttpCookie cookie : store.getCookies()) {
                cookies.put(new JSONObject()
                        .put("name", cookie.getName())
                        .put("value", cookie.getValue())
                        .put("domain", cookie.getDomain())
                        .put("path", cookie.getPath())
                        .put("secure", cookie.getSecure())
                        .put("httpOnly", cookie.isHttpOnly())
                        .put("version", cookie.getVersion())
                        .put("expires", cookie.getMaxAge() < 0 ? -1 : now + cookie.getMaxAge() * 1000));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        preferences.edit().putString(Constants.SHARED_PREFS_COOKIES_KEY, cookies.toString()).apply();
    }

    /**
     * Cookies that expired while the app was not running are left out.
     */
    private void load() {

        long now = System.currentTimeMillis();
        try {
            JSONArray cookies = new JSONArray(preferences.getString(Constants.SHARED_PREFS_COOKIES_KEY, "[]"));
            for (int i = 0; i < cookies.length(); i++) {
                JSONObject saved = cookies.getJSONObject(i);
                long expires = saved.getLong("expires");
                if (expires >= 0 && expires <= now) {
                    continue;
                }

                HttpCookie cookie = new HttpCookie(saved.getString("name"), saved.getString("value"));
                cookie.setDomain(saved.optString("domain", null));
                cookie.setPath(saved.optString("path", null));
                cookie.setSecure(saved.getBoolean("secure"));
                cookie.setHttpOnly(saved.getBoolean("httpOnly"));
                cookie.setVersion(saved.getInt("version"));
                // Rounded up: a max-age of 0 would drop a cookie that still has part of a second.
                cookie.setMaxAge(expires < 0 ? -1 : (expires - now + 999) / 1000);
                store.add(null, cookie);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
