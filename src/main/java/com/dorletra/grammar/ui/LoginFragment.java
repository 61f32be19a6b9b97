/*
 * A login form fragment. onCreateView wires three buttons: one runs attemptLogin, the others open
 * account pages of the portal in the browser. attemptLogin checks both fields on the device and,
 * only if they pass, sends them to Application's AuthenticationService; its callback either tells
 * the host activity through OnLoginListener or shows the portal's message on the password field.
 * The host must implement OnLoginListener, which onAttach checks, and the spinner takes the form's
 * place while a request is open.
 */
package com.dorletra.grammar.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorletra.grammar.Application;
import com.dorletra.grammar.Constants;
import com.dorletra.grammar.R;
import com.dorletra.grammar.data.api.AuthenticationService;
import com.dorletra.grammar.data.api.model.AuthenticationResult;

/**
 * Login form with email and password, and links to the portal's account pages
 */
public class LoginFragment extends Fragment {

    /**
     * Called when the portal accepts the email and password
     */
    public interface OnLoginListener {
        /**
         * Called from the login callback only when the result is true.
         */
        void onLogin();
    }

    /**
     * The host activity itself, set in onAttach and used when a login succeeds.
     */
    private OnLoginListener mListener;
    private EditText mEmailView;
    private EditText mPasswordView;
    private View mProgressView;
    private View mLoginFormView;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
            // A host without the interface fails here, when the fragment is attached, with a
            // message that names the interface.
            mListener = (OnLoginListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnLoginListener.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_login, container, false);

        mEmailView = (EditText) rootView.findViewById(R.id.email_text);
        mPasswordView = (EditText) rootView.findViewById(R.id.password_text);
        mProgressView = rootView.findViewById(R.id.login_progress);
        mLoginFormView = rootView.findViewById(R.id.login_form);

        rootView.findViewById(R.id.email_sign_in_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                attemptLogin();
            }
        });
        rootView.findViewById(R.id.forgot_password).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openPortalPage(Constants.HTTP_FORGOTTEN_PASSWORD_PATH);
            }
        });
        rootView.findViewById(R.id.need_account).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openPortalPage(Constants.HTTP_NEED_ACCOUNT_PATH);
            }
        });

        return rootView;
    }

    /**
     * Checks the fields and, when they are filled in, sends them to the portal. Errors are shown
     * on the field they concern and nothing is sent.
     */
    private void attemptLogin() {

        // Clears the errors of an earlier attempt, so only this attempt's problems show.
        mEmailView.setError(null);
        mPasswordView.setError(null);

        String email = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();
        View focusView = null;

        // The password is checked before the email, so when both fail, both fields show an error
        // but focus ends on the email field.
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
        }

        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
        } else if (!email.contains("@")) {
            mEmailView.setError(getString(R.string.error_invalid_email));
            focusView = mEmailView;
        }

        // Any failed check ends the attempt here, before a request is made.
        if (focusView != null) {
            focusView.requestFocus();
            return;
        }

        // Hiding the form also keeps a second sign in from being sent while the first is open.
        showProgress(true);
        Application.getAuthenticationService().login(email, password,
                new AuthenticationService.OnAuthResponseListener() {

                    @Override
                    public void onAuthResponse(AuthenticationResult authenticationResult) {

                        // The form comes back in both outcomes.
                        showProgress(false);
                        if (authenticationResult.result) {
                            mListener.onLogin();
                        } else {
                            // The typed text stays, so the user can correct it and try again.
                            mPasswordView.setError(authenticationResult.message);
                            mPasswordView.requestFocus();
                        }
                    }
                });
    }

    private void showProgress(boolean show) {

        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens a page of the portal in the browser
     *
     * @param path Path relative to Constants.HTTP_BASE_URL
     */
    private void openPortalPage(String path) {

        // The path is appended to the base URL as it stands, so the slash between them must come
        // from one of the two constants.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.HTTP_BASE_URL + path)));
    }
}
