package com.dorletra.grammar.ui;

/**
 * Called when one of the menu items is clicked
 */
public interface MenuItemSelectionCallbacks {

    /**
     * Position indexes the menu item list. Position 0 is the home screen.
     */
    public void onMenuItemSelected(int position);
}
