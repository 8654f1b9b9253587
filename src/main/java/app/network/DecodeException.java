/*
 * Network error for a response body that could not be decoded, keeping the parser's exception as
 * its cause.
 */
package app.network;

public final class DecodeException extends NetworkException {
    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
