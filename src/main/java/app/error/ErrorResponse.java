/*
 * Error type that adds nothing to ErrorBase; the int and the message go straight to its
 * constructor.
 */
package app.error;

import errors.ErrorBase;

public final class ErrorResponse extends ErrorBase {

    public ErrorResponse(int i, String str) {
        super(i, str);
    }
}
