package com.dorletra.grammar.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;

import com.dorletra.grammar.Application;
import com.dorletra.grammar.R;
import com.dorletra.grammar.data.api.AuthenticationService;
import com.dorletra.grammar.data.api.MenuService;
import com.dorletra.grammar.data.api.model.AuthenticationResult;
import com.dorletra.grammar.data.api.model.MenuItem;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements MenuItemSelectionCallbacks {

    private final String TAG = "MainActivity";
    /**
     * Stays false until onCreate completes, so menu selections that arrive earlier are ignored.
     */
    private boolean mIsCreated;

    private HomeFragment mHomeFragment;

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private WebViewFragment mWebViewFragment;
    private CharSequence mTitle;
    private ArrayList<MenuItem> mMenuItems;
    /**
     * Position 0 is the home screen, which onCreate shows first.
     */
    private int mCurrentSelectedMenuItemPosition = 0;

    public ArrayList<MenuItem> getmMenuItems(){
        return this.mMenuItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Get the menu items from the menu service
        mMenuItems = MenuService.INSTANCE.getMenuItems();

        // The drawer comes from the framework fragment manager, while content fragments use the
        // support manager below.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);
        mWebViewFragment = new WebViewFragment();
        mHomeFragment = new HomeFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, mHomeFragment)
                .commit();

        mTitle = getResources().getString(R.string.app_name);

        // Configure action bar
        setupActionBar();
        // Position 0 is the home screen, so this hides the action bar at startup.
        updateActionBar(0);

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout)
        );

        Application.onHomeScreen = true;
        mIsCreated = true;
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Fetch menu notification flags
        MenuService.INSTANCE.fetchNotifications(
                new MenuService.OnMenuNotificationsResponseListener() {

                    @Override
                    public void onMenuNotificationsResponse() {

                        // Update the menu items
                        mHomeFragment.refreshGridViewData();
                    }
                }
        );
    }

    /**
     * Remove the left padding from the actionBar
     */
    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        // A transparent icon removes the space the icon would otherwise take on the left of the
        // bar.
        actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * When the app loads in, updates the current selected index and tells the navigation drawer to
     * display it as the selected menu item
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {


        super.onWindowFocusChanged(hasFocus);

        // This is to force the selected menu item to update when the app is launched
        if (hasFocus) {

            // Reselects the current item every time the window regains focus, not only at launch.
            mNavigationDrawerFragment.setSelectedMenuItem(mCurrentSelectedMenuItemPosition, true);
        }
    }

    /**
     * Called when the nav drawer item or the home grid item is clicked
     *
     * @param position The index of the menu item selected
     */
    @Override
    public void onMenuItemSelected(int position) {

        // Only change routes if we've selected a new item
        if (!mIsCreated || mCurrentSelectedMenuItemPosition == position) return;

        // The auth check is asynchronous. The route change below goes ahead anyway, and logout
        // happens only if the check later fails.
        Application.checkAuthStatus(new AuthenticationService.OnAuthResponseListener() {

            @Override
            public void onAuthResponse(AuthenticationResult authenticationResult) {

                if (!authenticationResult.result) {

                    onLogout();
                }
            }
        });

        Fragment fragment;

        if (position == 0) {

            fragment = mHomeFragment;
        } else {


            fragment = mWebViewFragment;
        }

        // Load the fragment
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
        // Runs the transaction now instead of queueing it, so the new fragment is in place before
        // the title and URL are updated.
        getSupportFragmentManager().executePendingTransactions();

        // Get the menu item data
        MenuItem selectedMenuItem = mMenuItems.get(position);

        // Set the current title
        mTitle = selectedMenuItem.text;

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {

            updateActionBar(position);
        }

        // Load the correct URL into the webViewFragment
        if (selectedMenuItem.url.length() > 0) {

            // An empty URL leaves the web view on the URL it had before.
            mWebViewFragment.setUrl(selectedMenuItem.url);
        }

        // Track the position of the new menu item, and select it in the navigation bar
        mCurrentSelectedMenuItemPosition = position;
        mNavigationDrawerFragment.setSelectedMenuItem(position);

        // LaunchActivity reads this flag to decide whether to just close itself.
        Application.onHomeScreen = position == 0;
    }

    /**
     * Updates the action bar color and title based on the menu item clicked
     */
    public void updateActionBar(int position) {

        // Get the menu item data
        MenuItem selectedMenuItem = mMenuItems.get(position);

        // Update action bar color
        ColorDrawable colorDrawable =
                new ColorDrawable(Color.parseColor(selectedMenuItem.color));
        // The menu item's color must be in a form Color.parseColor accepts, such as "#3F51B5".
        // Otherwise it throws before the bar is updated.
        ActionBar actionBar = getActionBar();
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);

        if (position == 0) {

            actionBar.hide();
        } else {

            actionBar.show();
        }
    }

    private void onLogout() {
        // Clears the session before the login screen opens.
        Application.onLogOut();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
}
