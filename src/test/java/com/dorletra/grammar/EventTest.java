/*
 * Tests for the addEvent call that a portal page makes. openPage runs logIn(), starts
 * MainActivity, selects menu item 2 so a page is shown, and takes the JavaScriptCalls object that
 * the WebView holds under JAVASCRIPT_INTERFACE. One test follows valid event JSON through the
 * EventService that addEvent starts to the calendar's insert intent. The other sends JSON without
 * dates and expects the error toast and no service.
 */
package com.dorletra.grammar;

import android.content.Intent;
import android.provider.CalendarContract;
import android.webkit.WebView;

import com.dorletra.grammar.data.model.Event;
import com.dorletra.grammar.service.EventService;
import com.dorletra.grammar.ui.MainActivity;
import com.dorletra.grammar.ui.WebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class EventTest extends PortalTestCase {

    /** Opens a section and returns the JavaScript calls that its page gets. */
    private static WebViewFragment.JavaScriptCalls openPage() throws Exception {
        logIn();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Position 2 shows a WebViewFragment, which puts web_view into the layout.
        activity.onMenuItemSelected(2);
        WebView webView = activity.findViewById(R.id.web_view);
        // This is the object registered for the page, so calling it here takes the same path as a
        // call from the page.
        return (WebViewFragment.JavaScriptCalls) shadowOf(webView).getJavascriptInterface(WebViewFragment.JAVASCRIPT_INTERFACE);
    }

    @Test
    public void pageEventOpensCalendarInsert() throws Exception {
        openPage().addEvent("{\"startDate\": \"2027-03-01T09:00:00.000+0000\", \"endDate\": \"2027-03-01T10:30:00.000+0000\","
                + " \"title\": \"Parents' evening\", \"location\": \"Main hall\", \"notes\": \"Bring the report\"}");
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(EventService.class.getName(), service.getComponent().getClassName());

        // The service is created and started by hand with start id 1, and the insert activity it
        // starts is waited for.
        Robolectric.buildService(EventService.class, service).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent insert = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        // The end is 5,400,000 ms after the begin, the 90 minutes between the two times in the
        // JSON, and both times carry a +0000 offset.
        assertEquals(1803891600000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(1803897000000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals("Parents' evening", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Main hall", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals("Bring the report", insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
    }

    @Test
    public void refusedEventShowsError() throws Exception {
        // With no dates Event.fromJSON returns null, so addEvent takes its error path.
        openPage().addEvent("{\"title\": \"No dates\"}");

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_calendar_event_add),
                ShadowToast.getTextOfLatestToast());
        // No started service shows that addEvent returned before reaching startService.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
