package com.dorletra.grammar;

import android.os.Looper;
import android.widget.EditText;

import com.dorletra.grammar.ui.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import portal.PortalStandIn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestCase {
    protected static final String EMAIL = "parent@grammar.example";
    protected static final String PASSWORD = "conjugate";

    @Before
    public void startPortal() throws Exception {
        PortalStandIn.start();
        // Static, so it outlives the Application of an earlier test.
        Application.onHomeScreen = false;
    }

    /** Runs the main looper until the condition holds: the app's answers come from OkHttp's threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Makes the app's calls fail as on a lost connection: they go through a proxy port that is closed. */
    protected static void cutOffPortal() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Application.getOkHttpClient().setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), port)));
    }

    /** Logs in through the login screen and waits until it opens the home screen. */
    protected static void logIn() throws Exception {
        LoginActivity activity = submitLogin(EMAIL, PASSWORD);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).getNextStartedService();
    }

    /** Fills in the login form and presses sign in. */
    protected static LoginActivity submitLogin(String email, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.email_text)).setText(email);
        ((EditText) activity.findViewById(R.id.password_text)).setText(password);
        activity.findViewById(R.id.email_sign_in_button).performClick();
        return activity;
    }
}
