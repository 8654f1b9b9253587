/*
 * Single-method callback that hands an AuthResult to its receiver.
 */
package app.auth.result;

/** Получатель результата. */
public interface ResultCallback {

    void onResult(AuthResult result);
}
