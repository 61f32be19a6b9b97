/*
 * Checks the session state that Application holds: the cookie store behind its cookie manager, the
 * persistence of PersistentCookieStore, the logout call, and the OkHttp authenticator that posts
 * auth events on the Otto bus. checkSession sends Application.checkAuthStatus and appends each
 * result to checks, which waitFor then polls while pumping the main looper.
 */
package com.dorletra.grammar;

import com.dorletra.grammar.data.api.model.BusEvent;
import com.dorletra.grammar.data.http.PersistentCookieStore;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SessionTest extends PortalTestCase {
    private static final URI PORTAL = URI.create(Constants.HTTP_BASE_URL);

    /**
     * Results of checkAuthStatus in arrival order; JUnit builds a new test instance per test, so
     * the list starts empty each time.
     */
    private final List<Boolean> checks = new ArrayList<>();

    private void checkSession() {
        Application.checkAuthStatus(result -> checks.add(result.result));
    }

    @Test
    public void logoutDropsCookiesAndEndsPortalSession() throws Exception {
        logIn();
        CookieStore cookies = Application.getCookieManager().getCookieStore();
        List<HttpCookie> session = cookies.get(PORTAL);
        // A login leaves exactly one portal cookie, the session cookie, which is kept here to be
        // replayed after logout.
        assertEquals(1, session.size());

        Application.getAuthenticationService().logout();
        // logout() must empty the store at once, before its request finishes.
        assertTrue(cookies.getCookies().isEmpty());

        // Once the logout call is done, the old cookie no longer names a live session.
        Dispatcher calls = Application.getOkHttpClient().getDispatcher();
        waitFor(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0);
        // With no calls running or queued the logout has reached the server, so restoring the old
        // cookie tests the server side: the check must report false.
        cookies.add(PORTAL, session.get(0));
        checkSession();
        waitFor(() -> !checks.isEmpty());
        assertEquals(false, checks.get(0));
    }

    @Test
    public void cookieStoreKeepsLiveCookiesAcrossRestarts() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        HttpCookie session = new HttpCookie("PHPSESSID", "kept");
        session.setDomain(Constants.HTTP_HOST);
        HttpCookie shortLived = new HttpCookie("remember", "gone");
        shortLived.setDomain(Constants.HTTP_HOST);
        shortLived.setMaxAge(1);
        CookieStore cookies = new PersistentCookieStore(context);
        cookies.add(PORTAL, session);
        cookies.add(PORTAL, shortLived);
        assertEquals(2, new PersistentCookieStore(context).get(PORTAL).size());

        // 1100 ms outlives the one-second max age of shortLived, so a fresh store built from the
        // same context restores only the cookie with no max age.
        Thread.sleep(1100);
        List<HttpCookie> restored = new PersistentCookieStore(context).get(PORTAL);
        assertEquals(1, restored.size());
        assertEquals("kept", restored.get(0).getValue());

        cookies.removeAll();
        assertTrue(new PersistentCookieStore(context).getCookies().isEmpty());
    }

    @Test
    public void authChallengesArePostedOnBus() throws Exception {
        List<Constants.BUS_EVENTS> events = new ArrayList<>();
        // Events can be posted from OkHttp's threads while the test thread reads the list, hence
        // the synchronized blocks.
        Application.getBus().register(new Object() {
            @Subscribe
            public void onBusEvent(BusEvent event) {
                synchronized (events) {
                    events.add(event.code);
                }
            }
        });

        checkSession();
        waitFor(() -> !checks.isEmpty());
        Request request = new Request.Builder().url(Constants.HTTP_BASE_URL).build();
        // With no login, the check above gets 401 and posts AUTH_401; this direct proxy challenge
        // with a 407 response must post AUTH_407 before it returns, since the asserts follow
        // without waiting.
        Application.getOkHttpClient().getAuthenticator().authenticateProxy(Proxy.NO_PROXY,
                new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(407).build());

        synchronized (events) {
            assertEquals(2, events.size());
            assertEquals(Constants.BUS_EVENTS.AUTH_401, events.get(0));
            assertEquals(Constants.BUS_EVENTS.AUTH_407, events.get(1));
        }
    }
}
