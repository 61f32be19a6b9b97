package com.dorletra.grammar.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorletra.grammar.service.RegistrationIntentService;

/**
 * Login activity for user
 */
public class LoginActivity extends SingleFragmentActivity implements LoginFragment.OnLoginListener {

    @Override
    protected Fragment createFragment() {

        return new LoginFragment();
    }

    /**
     * Starts GCM registration service, then starts the main activity
     */
    @Override
    public void onLogin() {

        // Retrieve the Instance ID
        Intent registrationServiceIntent = new Intent(this, RegistrationIntentService.class);
        // Registration runs in the background. MainActivity opens without waiting, so the token
        // may reach the server later, or not at all.
        startService(registrationServiceIntent);
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
    }
}
