/*
 * Calendar event value with start and end dates and three text fields. It can be passed between
 * Android components as a Parcelable and built from JSON by fromJSON. writeToParcel and CREATOR
 * must keep the same field order: the two dates as Serializable values, then title, location and
 * notes as strings. fromJSON parses dates through Dates.INSTANCE.parseDate and returns null on any
 * JSONException.
 */
package com.dorletra.grammar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorletra.grammar.util.Dates;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Event implements Parcelable {

    final public Date startDate;
    final public Date endDate;
    final public String title;
    final public String location;
    final public String notes;

    public static final String PARCEL_KEY = "com.dorletra.grammar.parcel.event";

    public Event(Date startDate,
                 Date endDate,
                 String title,
                 String location,
                 String notes) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.title = title;
        this.location = location;
        this.notes = notes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in createFromParcel, or fields will be read
        // into the wrong slots.
        parcel.writeSerializable(this.startDate);
        parcel.writeSerializable(this.endDate);
        parcel.writeString(this.title);
        parcel.writeString(this.location);
        parcel.writeString(this.notes);
    }

    /**
     * Android's Parcelable mechanism requires this public static field named CREATOR to rebuild
     * instances.
     */
    public static final Parcelable.Creator<Event> CREATOR
        = new Parcelable.Creator<Event>() {

        public Event createFromParcel(Parcel in) {
            return new Event(
                (Date) in.readSerializable(),   //startDate
                (Date) in.readSerializable(),   //endDate
                in.readString(),                // title
                in.readString(),                // location
                in.readString()                 // notes
            );
        }

        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    /**
     * Returns null if the string is not valid JSON or any of the five keys is missing. A JSON null
     * value is kept as the text "null", because JSONObject.NULL.toString() returns that string, so
     * {"title": null} gives the title "null".
     */
    public static Event fromJSON(String jsonEvent) {
        Event event = null;
        try {
            JSONObject data = new JSONObject(jsonEvent);

            event = new Event(
                Dates.INSTANCE.parseDate(data.get("startDate").toString()),
                Dates.INSTANCE.parseDate(data.get("endDate").toString()),

                data.get("title").toString(),  // Title
                data.get("location").toString(),  // Location
                data.get("notes").toString() // Notes
            );
        } catch (JSONException e) {}

        // Still null when the try block threw JSONException before the constructor ran.
        return event;
    }
}
