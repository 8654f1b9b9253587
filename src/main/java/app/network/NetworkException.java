/*
 * Checked base class for the app's network errors, each built from a message and an optional
 * cause.
 */
package app.network;

public abstract class NetworkException extends Exception {
    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
