/*
 * Menu entry parsed from the bundled menu JSON, with fixed display fields and a mutable badge
 * count that MenuService updates from the server.
 */
package com.dorletra.grammar.data.api.model;

import com.dorletra.grammar.Constants;

@SuppressWarnings({"WeakerAccess", "unused"})
public class MenuItem {
    final public String icon;
    final public String text;
    final public String color;
    final public String url;

    // Defaults to 0 unless set; MenuService overwrites it with server counts keyed by the
    // lowercased, space-free text.
    public int notifications;

    public MenuItem(String icon, String text, String color, String url) {
        this.icon = icon;
        this.text = text;
        this.color = color;
        // Stores the path with the base URL prepended, so a path "/lessons" becomes HTTP_BASE_URL
        // + "/lessons".
        this.url = Constants.HTTP_BASE_URL + url;
    }
}
