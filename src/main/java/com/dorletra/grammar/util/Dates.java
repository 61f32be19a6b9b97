/*
 * Parses timestamps with milliseconds, first with a trailing numeric zone offset and then without
 * any zone.
 */
package com.dorletra.grammar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public enum Dates {
	INSTANCE;

	public Date parseDate(final String stringDate) {
		Date date = null;
		final String[] timeFormats = { "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
				"yyyy-MM-dd'T'HH:mm:ss.SSS" };
		for (final String timeFormat : timeFormats) {
			// A new formatter per attempt, since SimpleDateFormat is not thread-safe.
			final SimpleDateFormat format = new SimpleDateFormat(timeFormat, Locale.US);
			try {
				date = format.parse(stringDate);
				System.out.println(date);
				if (date != null)
					return date;
			} catch (final ParseException ex) {
				// try the next format
			}
		}
		// This is reached only when neither format parses, so it returns null.
		return date;
	}
}
