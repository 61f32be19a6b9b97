package com.dorletra.grammar;

import android.content.Intent;

import com.dorletra.grammar.ui.LaunchActivity;
import com.dorletra.grammar.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends PortalTestCase {

    @Test
    public void withoutSessionOpensLogin() throws Exception {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
