package com.calvira.sdk;

/**
 * What the login flow calls back on the dialog that sent a request.
 */
public interface DialogLifecycle {
    /** The server refused: let the user try again. */
    void enableRegisterButton();
}
