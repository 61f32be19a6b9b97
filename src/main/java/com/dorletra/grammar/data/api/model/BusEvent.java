/*
 * Immutable event carrying a code from Constants.BUS_EVENTS, a message and a payload of any type.
 */
package com.dorletra.grammar.data.api.model;

import com.dorletra.grammar.Constants;

@SuppressWarnings("WeakerAccess")
public final class BusEvent {
    public final Constants.BUS_EVENTS code;
    public final String message;
    /**
     * Typed as Object, so receivers must cast it, and nothing here ties a payload type to a code.
     */
    public final Object object;

    public BusEvent(Constants.BUS_EVENTS code, String message, Object object) {
        this.code = code;
        this.message = message;
        this.object = object;
    }
}
