/*
 * Keeps the app's menu as a singleton list, loaded once from a bundled JSON raw resource when the
 * enum constant is initialized, and updates per-item badge counts from a server endpoint.
 * fetchNotifications reads a JSON object whose "notices" map is keyed by each item's text with
 * spaces removed and lowercased. It writes the parsed counts into the shared MenuItem objects on
 * OkHttp's background thread, then notifies the listener on the main thread. getMenuItems returns
 * the live list, so callers see later count updates without asking again.
 */
package com.dorletra.grammar.data.api;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorletra.grammar.Application;
import com.dorletra.grammar.Constants;
import com.dorletra.grammar.R;
import com.dorletra.grammar.data.api.model.MenuItem;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public enum MenuService {
    INSTANCE;

    public interface OnMenuNotificationsResponseListener {
        void onMenuNotificationsResponse();
    }

    private final String menuNotificationsUrl = Application.decorateUrlWithAppId(Constants.HTTP_BASE_URL + Constants.HTTP_MENU_NOTIFICATIONS_PATH);
    private final OkHttpClient client = Application.getOkHttpClient();

    /**
     * Starts empty and stays empty if reading the resource throws IOException in the constructor.
     */
    private ArrayList<MenuItem> menuItems = new ArrayList<>();

    /**
     * Runs once, when the enum constant is first initialized; a read failure is only logged.
     */
    MenuService() {
        try {
            loadMenuItems();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadMenuItems() throws IOException {
        // Get text file from resources
        InputStream inputStream = Application.getContext().getResources().openRawResource(R.raw.menu);

        // The buffer is sized from available(), which is taken as the whole resource length, and
        // each read goes on where the last one ended.
        byte[] reader = new byte[inputStream.available()];
        int length = 0;
        int count;
        try {
            while (length < reader.length && (count = inputStream.read(reader, length, reader.length - length)) != -1) {
                length += count;
            }
        } finally {
            inputStream.close();
        }
        // Decodes only the bytes actually read, as UTF-8.
        String menuText = new String(reader, 0, length, "UTF-8");

        // Parse JSON into menu items
        Type type = new TypeToken<List<MenuItem>>(){}.getType();
        // Replaces the whole list rather than merging into it.
        this.menuItems = new Gson().fromJson(menuText, type);
    }

    /**
     * Updates badge counts, then calls the listener on the main thread. An error status or a body
     * without notices leaves the counts as they were. The listener is not called on a network
     * failure.
     */
    public void fetchNotifications(final OnMenuNotificationsResponseListener onMenuNotificationsResponseListener) {
        //noinspection ConstantConditions
        final Handler mainHandler = new Handler(Application.getContext().getMainLooper());
        Request request = new Request.Builder().url(this.menuNotificationsUrl).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read to a string, which also closes it, before the status is
                // checked.
                String responseBody = response.body().string();
                Type notificationsType = new TypeToken<Map<String, Map<String, String>>>(){}.getType();

                // A non-2xx status skips parsing entirely and leaves the counts untouched.
                final Map<String, Map<String, String>> notifications = response.isSuccessful()
                        ? new Gson().fromJson(responseBody, notificationsType) : null;
                if (notifications != null && notifications.get("notices") != null) {
                    setMenuItemNotifications(notifications);
                }

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onMenuNotificationsResponseListener.onMenuNotificationsResponse();
                    }
                });
            }
        });
    }

    private void setMenuItemNotifications(Map<String, Map<String, String>> notifications) {
        String notificationData;

        for (MenuItem menuItem : this.menuItems) {
            // Builds the lookup key from the display text, for example "My Lessons" becomes
            // "mylessons".
            String notificationsKey = menuItem.text.replace(" ", "").toLowerCase();

            notificationData = notifications.get("notices").get(notificationsKey);

            // Items with no entry keep their previous count; a value that is not a base-10 integer
            // makes parseInt throw NumberFormatException, which ends the loop and leaves later
            // items unchanged.
            if (notificationData != null) {
                menuItem.notifications = Integer.parseInt(notificationData, 10);
            }
        }
    }

    /**
     * Returns the same list object that fetchNotifications updates, not a copy.
     */
    public ArrayList<MenuItem> getMenuItems() {
        return this.menuItems;
    }
}
