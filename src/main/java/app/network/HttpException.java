/*
 * Network error for an HTTP status. For example, code 404 with message Not Found reads "HTTP 404:
 * Not Found", and a null message gives just "HTTP 404".
 */
package app.network;

public final class HttpException extends NetworkException {
    public final int statusCode;
    public final String statusMessage;

    public HttpException(int statusCode, String statusMessage) {
        // The status message, when present, follows the code after ": ".
        super("HTTP " + statusCode + (statusMessage == null ? "" : ": ".concat(statusMessage)), null);
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public final String getStatusMessage() {
        return statusMessage;
    }
}
