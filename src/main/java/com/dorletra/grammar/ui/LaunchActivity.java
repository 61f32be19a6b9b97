package com.dorletra.grammar.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorletra.grammar.Application;
import com.dorletra.grammar.data.api.AuthenticationService;
import com.dorletra.grammar.data.api.model.AuthenticationResult;

/**
 * the entry activity of the app checks if a user is logged in to determine which activity
 * to launch
 */
public class LaunchActivity extends SingleFragmentActivity {

    /**
     * Checking on every resume, not only on create, means returning to this activity routes the
     * user again based on current login state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Check if user is currently logged in, sending them to the appropriate activity
        Application.checkAuthStatus(new AuthenticationService.OnAuthResponseListener() {


            @Override
            public void onAuthResponse(AuthenticationResult authenticationResult) {

                if (!authenticationResult.result) {

                    // A false result means the user isn't logged in.
                    goLogin();
                } else {

                    goMain();
                }
            }
        });
    }

    /**
     * @return the launch fragment
     */
    @Override
    protected Fragment createFragment() {

        return new LaunchFragment();
    }

    /**
     * Launches the login activity
     */
    private void goLogin() {

        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
        // Finished, so that Back on the login screen leaves the app instead of coming back here.
        finish();
    }

    /**
     * Launches the main activity
     */
    private void goMain() {

        // If this is the result of a user navigating back to the home screen's app icon,
        // just close this activity.
        if(Application.onHomeScreen) {
            // MainActivity sets this flag while its home screen is showing. Clearing it here means
            // it applies only once, and the next launch opens MainActivity again.
            Application.onHomeScreen = false;
            finish();
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        }
    }
}
