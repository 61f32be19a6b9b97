/*
 * Drives LoginActivity through PortalTestCase.submitLogin, which builds a fresh activity, fills
 * both fields and clicks sign in, then checks what each answer leads to. Tests that reach the
 * portal wait on a field error or a started activity; the form-check tests read the errors right
 * after the click, so those errors must be set during the click itself.
 */
package com.dorletra.grammar;

import android.content.Intent;
import android.widget.EditText;

import com.dorletra.grammar.service.RegistrationIntentService;
import com.dorletra.grammar.ui.LoginActivity;
import com.dorletra.grammar.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends PortalTestCase {

    /**
     * Returns the field's error as a String, or null when it has none, so waitFor can poll on it.
     */
    private static String error(LoginActivity activity, int field) {
        CharSequence error = ((EditText) activity.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void rightPasswordRegistersPushTokenAndOpensHome() throws Exception {
        LoginActivity activity = submitLogin(EMAIL, PASSWORD);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The service start is read from the application's shadow; a correct login must both open
        // MainActivity and start RegistrationIntentService.
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsInvalidLogin() throws Exception {
        // PortalStandIn answers a wrong password with 401, which must show error_invalid_login and
        // start nothing.
        LoginActivity activity = submitLogin(EMAIL, "wrong");
        waitFor(() -> error(activity, R.id.password_text) != null);

        assertEquals(activity.getString(R.string.error_invalid_login), error(activity, R.id.password_text));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void portalOutOfReachShowsError() throws Exception {
        cutOffPortal();
        LoginActivity activity = submitLogin(EMAIL, PASSWORD);
        waitFor(() -> error(activity, R.id.password_text) != null);

        // A failed connection gets error_api_response, unlike the 401 case, and the form must be
        // visible again.
        assertEquals(activity.getString(R.string.error_api_response), error(activity, R.id.password_text));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.login_form).getVisibility());
    }

    @Test
    public void formErrorsSendNothing() {
        LoginActivity activity = submitLogin("", "");
        assertEquals(activity.getString(R.string.error_field_required), error(activity, R.id.email_text));
        assertEquals(activity.getString(R.string.error_field_required), error(activity, R.id.password_text));

        // An address with no @ sign gets error_invalid_email; the password is filled, so its field
        // has no error.
        activity = submitLogin("parent.grammar.example", PASSWORD);
        assertEquals(activity.getString(R.string.error_invalid_email), error(activity, R.id.email_text));
        assertNull(error(activity, R.id.password_text));
        // The progress shows only while a request is out.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.login_progress).getVisibility());
    }

    @Test
    public void linksOpenPortalPagesInBrowser() {
        // The empty submit only sets up the activity: it stops at the form check, so the next
        // started activities are just the two link intents, in click order.
        LoginActivity activity = submitLogin("", "");
        activity.findViewById(R.id.forgot_password).performClick();
        Intent forgot = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.need_account).performClick();
        Intent need = shadowOf(activity).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, forgot.getAction());
        assertEquals("https://app.portal.example/forgotten-password/", forgot.getDataString());
        assertEquals("https://app.portal.example/request-access/", need.getDataString());
    }
}
