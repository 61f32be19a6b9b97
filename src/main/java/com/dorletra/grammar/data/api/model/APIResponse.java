/*
 * Immutable pair of a success flag and a message that PushTokenService passes to its save
 * listener.
 */
package com.dorletra.grammar.data.api.model;

public class APIResponse {
    final public boolean success;
    final public String message;

    public APIResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
