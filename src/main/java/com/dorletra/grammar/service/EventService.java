package com.dorletra.grammar.service;

import android.app.IntentService;
import android.content.Intent;
import android.provider.CalendarContract;

import com.dorletra.grammar.data.model.Event;

/**
 * Used to export calendar events to apps external to the app
 */
public class EventService extends IntentService {

    /**
     * IntentService needs a no-argument constructor. The name labels its worker thread.
     */
    public EventService() {

        super("EventService");
    }

    /**
     * Retrieves the event object and starts the export calendar intent
     *
     * @param intent Event get extra
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        // Retrieve the parcelable object that contains event data
        Event event = intent.getParcelableExtra(Event.PARCEL_KEY);
        // Callers must put an Event under this extra key. The start and end dates and the other
        // fields are read without checks.
        startEventIntent(event);
    }

    private void startEventIntent(Event event) {

        // ACTION_INSERT opens a calendar insert screen filled in with these values. Times are
        // epoch milliseconds from Date.getTime().
        Intent exportEventIntent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.startDate.getTime())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.endDate.getTime())
                .putExtra(CalendarContract.Events.TITLE, event.title)
                .putExtra(CalendarContract.Events.DESCRIPTION, event.notes)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, event.location)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // NEW_TASK is required because the activity is started from a Service context, not an
        // Activity.
        startActivity(exportEventIntent);
    }
}
