/*
 * Decodes image bytes or a stream into bitmap drawables tied to the application's resources.
 */
package com.dorletra.grammar.util;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dorletra.grammar.Application;

import java.io.BufferedInputStream;

public enum Resources {
	INSTANCE;
	
	public Drawable bytesToDrawable(final byte[] data) {
		// The array must be non-null because its length is read.
		return new BitmapDrawable(Application.getContext().getResources(), BitmapFactory.decodeByteArray(data, 0, data.length));
	}

	public Drawable streamToDrawable(final BufferedInputStream is) {
		return new BitmapDrawable(Application.getContext().getResources(), BitmapFactory.decodeStream(is));
	}
}
