/*
 * Network error whose message is the localized error_not_authorized text, with no cause.
 */
package app.network;

import app.localization.Localizer;

public final class NotAuthorizedException extends NetworkException {
    public NotAuthorizedException() {
        super(Localizer.INSTANCE.getString2("error_not_authorized"), null);
    }
}
