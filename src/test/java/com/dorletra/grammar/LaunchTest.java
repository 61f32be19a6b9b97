/*
 * Checks where LaunchActivity sends the user: to LoginActivity without a session or with the
 * portal unreachable, to MainActivity with a session kept over a restart, nowhere when the home
 * screen is already open, and to a toast with a timed re-check when there is no network. Each test
 * builds the activity with Robolectric.setupActivity and then pumps the main looper through
 * waitFor, since the decision arrives from OkHttp's threads.
 */
package com.dorletra.grammar;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dorletra.grammar.ui.LaunchActivity;
import com.dorletra.grammar.ui.LoginActivity;
import com.dorletra.grammar.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends PortalTestCase {

    /**
     * Polls with peekNextStartedActivity, which leaves the intent queued, then takes it with
     * getNextStartedActivity and returns the started class name.
     */
    private static String nextScreen(LaunchActivity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutSessionOpensLogin() throws Exception {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
        // Back on the login screen leaves the app.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void portalOutOfReachOpensLogin() throws Exception {
        // With calls routed to a closed proxy port the session check cannot connect, and the
        // expected outcome is the same as with no session.
        cutOffPortal();
        assertEquals(LoginActivity.class.getName(), nextScreen(Robolectric.setupActivity(LaunchActivity.class)));
    }

    @Test
    public void sessionKeptAcrossRestartOpensHome() throws Exception {
        logIn();
        // A new start of the app: its cookie store is built again from the preferences.
        RuntimeEnvironment.getApplication().onCreate();

        assertEquals(MainActivity.class.getName(), nextScreen(Robolectric.setupActivity(LaunchActivity.class)));
    }

    @Test
    public void backToHomeScreenOnlyFinishes() throws Exception {
        logIn();
        Application.onHomeScreen = true;
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        // Waits on isFinishing, not on a started screen, because none should start; the null check
        // below confirms it.
        waitFor(activity::isFinishing);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkWarnsAndChecksAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Robolectric.setupActivity(LaunchActivity.class);
        assertEquals(context.getString(R.string.error_no_network_connectivity), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        int retry = context.getResources().getInteger(R.integer.launcher_auth_status_retry);
        // Advancing the looper by the launcher_auth_status_retry delay runs the re-check, which
        // still finds no network and shows a second toast.
        ShadowLooper.idleMainLooper(retry, TimeUnit.MILLISECONDS);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
