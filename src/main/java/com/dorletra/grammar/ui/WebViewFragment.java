package com.dorletra.grammar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorletra.grammar.Application;
import com.dorletra.grammar.R;
import com.dorletra.grammar.data.model.Event;
import com.dorletra.grammar.service.EventService;

import java.net.HttpCookie;
import java.net.URI;

/**
 * Shows a page of the portal, as the logged in user
 */
public class WebViewFragment extends Fragment {

    /**
     * The name under which the page finds the app's JavaScript call
     */
    public static final String JAVASCRIPT_INTERFACE = "App";

    private WebView mWebView;
    private String mUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);

        mWebView = (WebView) rootView.findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, where the session's cookie is, not in the browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new JavaScriptCalls(), JAVASCRIPT_INTERFACE);

        if (mUrl != null) {
            loadUrl();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        mWebView = null;
    }

    /**
     * Loads the page at once if the view exists, else when it is made
     */
    public void setUrl(String url) {

        mUrl = url;
        if (mWebView != null) {
            loadUrl();
        }
    }

    /**
     * The portal knows the user only by the session's cookies, so the WebView gets those the app
     * holds for the URL first.
     */
    private void loadUrl() {

        CookieManager webViewCookies = CookieManager.getInstance();
        for (HttpCookie cookie : Application.getCookieManager().getCookieStore().get(URI.create(mUrl))) {
            webViewCookies.setCookie(mUrl, cookie.toString());
        }
        mWebView.loadUrl(mUrl);
    }

    /**
     * The calls that the page can make, as window.App.name(...)
     */
    public class JavaScriptCalls {

        /**
         * Adds an event to the calendar
         *
         * @param jsonEvent The event as Event.fromJSON reads it
         */
        @JavascriptInterface
        public void addEvent(String jsonEvent) {

            Event event = Event.fromJSON(jsonEvent);
            if (event == null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Toast.makeText(getActivity(), R.string.error_calendar_event_add, Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }

            Intent eventIntent = new Intent(getActivity(), EventService.class);
            eventIntent.putExtra(Event.PARCEL_KEY, event);
            getActivity().startService(eventIntent);
        }
    }
}
