/*
 * Checks the push-token path: RegistrationIntentService gets a token from InstanceID, sends it to
 * the portal for the logged-in account, and stores whether that worked under GCMTokenSentToServer;
 * a token refresh through KHInstanceIDListenerService starts that service again. register() runs
 * the service and then asks InstanceID for the token, relying on the same sender and scope giving
 * back the token the service sent.
 */
package com.dorletra.grammar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import com.dorletra.grammar.service.KHInstanceIDListenerService;
import com.dorletra.grammar.service.RegistrationIntentService;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import portal.PortalStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTokenTest extends PortalTestCase {
    private static final String SENT = "GCMTokenSentToServer";

    /** Runs the registration service as Android would and returns the app's token. */
    private static String register() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(RegistrationIntentService.class).create().startCommand(0, 1);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Waits for the key to exist, not for a value, so both a stored true and a stored false
        // end the wait.
        waitFor(() -> preferences.contains(SENT));
        return InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_default_sender_id), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
    }

    @Test
    public void loggedInTokenReachesPortal() throws Exception {
        logIn();
        String token = register();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(SENT, false));
        assertEquals(token, PortalStandIn.tokenOf(EMAIL));
    }

    @Test
    public void portalOutOfReachMarksTokenUnsent() throws Exception {
        logIn();
        cutOffPortal();
        register();

        // The default of true makes this pass only when the service stored false: the login
        // succeeded but the token call could not connect.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(SENT, true));
    }

    @Test
    public void notLoggedInSendsNothing() throws Exception {
        String token = register();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(SENT, true));
        // PortalStandIn's token map is static and outlives earlier tests, which may have stored a
        // token for EMAIL, so the check is that this test's token is not the one held.
        assertNotEquals(token, PortalStandIn.tokenOf(EMAIL));
    }

    @Test
    public void tokenRefreshRegistersAgain() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.google.android.gms.iid.InstanceID").setPackage(app.getPackageName());
        List<ResolveInfo> listeners = app.getPackageManager().queryIntentServices(refresh, 0);
        // Confirms the manifest points the refresh action in this package at
        // KHInstanceIDListenerService before starting it with that intent.
        assertEquals(KHInstanceIDListenerService.class.getName(), listeners.get(0).serviceInfo.name);

        Robolectric.buildService(KHInstanceIDListenerService.class, refresh).create().startCommand(0, 1);
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
