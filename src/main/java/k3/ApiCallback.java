/*
 * Handles the sign-in server's Retrofit replies for AuthActivity, dispatching on kind. Kind 25
 * goes to the password handlers. Kind 11 hands the parsed body, or null, to its listener. Any
 * other kind runs the code-request path: it fills the code and recovery prompts, clears the code
 * field and restarts the resend countdown on the activity's handler. The static showError and
 * saveSession helpers act only on the activity and reply passed to them.
 */
package k3;

import android.os.SystemClock;
import android.view.View;

import app.auth.AuthStorage;
import app.auth2.AuthManager;
import app.auth2.AuthScreen;
import app.auth2.TaskCallbackListener;

import net.quavilin.auth.AuthActivity;
import net.quavilin.auth.model.AuthResponse;
import net.quavilin.auth.model.AuthSimpleResponse;
import net.quavilin.your_territory.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Replies of the sign-in server to AuthActivity. Kind 11: a sign-in reply (name for the log,
 * next = the TaskCallbackListener that reads it). Kind 12: a code request (name = the e-mail,
 * next = the screen to show once the code is sent, or null for a resend). Kind 25: the reply to
 * a new password.
 */
@SuppressWarnings("rawtypes")
public final class ApiCallback implements Callback {
    private static final String TAG = "SIT30Auth";
    /** A new code may be asked for a minute after the last one. */
    public static final long RESEND_DELAY_MS = 60_000L;

    public final AuthActivity activity;
    public final String name;
    public final Object next;
    public final int kind;

    public ApiCallback(AuthActivity activity, String name, Object next, int kind) {
        this.activity = activity;
        this.name = name;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // This runs before any kind is dispatched, so a reply that arrives after the activity
        // starts finishing changes nothing, not even the kind 11 listener.
        if (activity.isFinishing()) return;
        if (kind == 25) {
            onPasswordSuccess(response);
            return;
        }
        // A non-2xx status gives a null body here. The kind 11 listener receives that null as is,
        // and the code path treats it as a refusal and logs the HTTP status instead.
        AuthResponse body = response.isSuccessful() ? (AuthResponse) response.body() : null;
        if (kind == 11) {
            ((TaskCallbackListener) next).onSuccess(body);
            return;
        }
        activity.setLoading(false);
        // A missing code or 0 means success; any other number is a refusal. For example, code 0
        // falls through to the prompts, and code 5 logs and shows the server's message or the
        // generic failure.
        if (body == null || (body.code != null && body.code != 0L)) {
            AuthManager.logDebug(TAG, "requestCode: отказ " + (body == null ? response.code() : body.code));
            showError(activity, body);
            return;
        }
        // The e-mail the code went to is stored and highlighted in both prompts, and the code
        // field is emptied for a fresh entry.
        activity.codeEmail = name;
        activity.recoverText.setText(activity.formatHighlighted(activity.getStringSafe(R.string.sit30_auth_recover_text), name));
        activity.codeText.setText(activity.formatHighlighted(activity.getStringSafe(R.string.sit30_auth_code_text), name));
        activity.codeInput.codeField.setText("");
        // The deadline is on the elapsedRealtime clock, so wall-clock changes don't move it. For
        // example, now = 1_000_000 gives 1_060_000. Queued ticker runs are removed before it runs
        // at once, so a resend leaves no earlier run pending.
        activity.resendDeadline = SystemClock.elapsedRealtime() + RESEND_DELAY_MS;
        activity.handler.removeCallbacks(activity.resendTicker);
        activity.resendTicker.run();
        // A resend passes null for next, so the current screen stays.
        if (next != null) {
            activity.showScreen((AuthScreen) next, true);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (kind == 25) {
            onPasswordError(t);
            return;
        }
        // Kind 11 logs under its name and other kinds under "requestCode". The log comes before
        // the finishing check, so a late failure is still recorded. The code-login button is shown
        // again.
        AuthManager.logDebug(TAG, (kind == 11 ? name : "requestCode") + ": ошибка сети " + t.getMessage());
        if (activity.isFinishing()) return;
        activity.setLoading(false);
        activity.codeLoginButton.setVisibility(View.VISIBLE);
        activity.showToast(activity.getStringSafe(R.string.sit30_auth_login_error_network));
    }

    public void onPasswordError(Throwable errorMessage) {
        String tl = errorMessage.getMessage();
        String i = "ExampleAuth";
        AuthManager.logDebug(i, "setPassword: ошибка сети " + tl);
        AuthActivity context = activity;
        if (context.isFinishing()) return;
        context.setLoading(false);
        String err = context.getStringSafe(R.string.sit30_auth_login_error_network);
        context.showToast(err);
    }

    public void onPasswordSuccess(Response response) {
        AuthActivity describeX = activity;
        if (describeX.isFinishing()) return;
        describeX.setLoading(false);
        AuthSimpleResponse resp = (AuthSimpleResponse) response.body();

        // Code 33 puts the short-password error on the new-password field. Other non-zero codes
        // toast the server's text, or show the generic failure when it is empty. A failed status
        // or empty body also shows the generic failure.
        if (response.isSuccessful() && resp != null) {
            Long code = resp.code;
            if (code != null && code != 0L) {
                AuthManager.logDebug("ExampleAuth", "setPassword: код ошибки " + code);
                if (code == 33L) {
                    String errorValue = describeX.getStringSafe(R.string.sit30_auth_password_error_short);
                    describeX.newPasswordLayout.setError(errorValue);
                } else {
                    String errorMsg = resp.error;
                    if (errorMsg == null || errorMsg.isEmpty()) {
                        describeX.showAuthFailed();
                    } else {
                        describeX.showToast(errorMsg);
                    }
                }
            } else {
                // On success the field is cleared before onPasswordSaved runs.
                AuthManager.logDebug("ExampleAuth", "setPassword: пароль сохранён");
                String hidden = describeX.getStringSafe(R.string.sit30_auth_password_saved);
                describeX.showToast(hidden);
                describeX.newPasswordInput.setText("");
                describeX.onPasswordSaved();
            }
        } else {
            describeX.showAuthFailed();
        }
    }

    /** The server's own message when it sent one, else the generic failure. */
    public static void showError(AuthActivity activity, AuthResponse body) {
        if (body != null && body.error != null && !body.error.isEmpty()) {
            activity.showToast(body.error);
        } else {
            activity.showAuthFailed();
        }
    }

    /**
     * Stores a granted session: the token and the profile fields that restoreProfile shows. Returns
     * false, storing nothing, when the reply is an error or carries no token.
     */
    public static boolean saveSession(AuthActivity activity, AuthResponse body) {
        if (body == null || (body.code != null && body.code != 0L) || body.token == null || body.token.isEmpty()) {
            return false;
        }
        AuthStorage storage = activity.config.storage;
        storage.putValue("token_auth", body.token);
        storage.putValue("login", body.login);
        storage.putValue("name", body.name);
        storage.putValue("url_profile", body.urlProfile);
        storage.putValue("avatar_img_path", body.avatarPath);
        // The login handler runs only when both the flow config and its handler exist. It runs
        // after storage and before listeners are told true.
        if (activity.config.authFlowConfig != null && activity.config.authFlowConfig.getLoginHandler() != null) {
            ((kotlin.jvm.functions.Function0<?>) activity.config.authFlowConfig.getLoginHandler()).invoke();
        }
        AuthManager.notifyListeners(true);
        return true;
    }
}
