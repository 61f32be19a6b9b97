/*
 * Immutable login or session-check outcome passed to AuthenticationService listeners; the message
 * is empty on success.
 */
package com.dorletra.grammar.data.api.model;

public class AuthenticationResult {
    final public boolean result;
    final public String message;

    public AuthenticationResult(boolean result, String message) {
        this.result = result;
        this.message = message;
    }
}
