package app.network;

public final class WrappedNetworkException extends NetworkException {
    /**
     * Presents another failure as a NetworkException, keeping it as the cause.
     */
    public WrappedNetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
