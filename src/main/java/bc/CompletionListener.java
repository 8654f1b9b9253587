/*
 * Handles the end of a Firebase ID-token request. A failed task, or a null or empty token, logs a
 * debug line, clears the activity's loading state and shows the sign-in failure. Otherwise the
 * token goes to the config's Firebase auth URL with the device parameters through AuthApiProvider.
 * The reply is handled by an ApiCallback named "authFirebase" with kind 11.
 */
package bc;

import app.auth.AuthStorage;
import app.auth2.AuthManager;
import app.auth2.TaskCallbackListener;
import app.network2.AppMetricsUtil;
import app.network2.AuthApiProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import k3.ApiCallback;

import net.quavilin.auth.AuthActivity;

/**
 * Kind 11: the Firebase ID token of a user signed in with Google or Apple, exchanged with the
 * sign-in server for a session (stored in storage by the reply's handler).
 */
public final class CompletionListener implements OnCompleteListener<GetTokenResult> {
    public final int kind;
    public final AuthActivity activity;
    public final AuthStorage storage;

    public CompletionListener(int kind, AuthActivity activity, AuthStorage storage) {
        this.kind = kind;
        this.activity = activity;
        this.storage = storage;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {
        // getResult is read only after isSuccessful because it throws on a failed task.
        String idToken = task.isSuccessful() ? task.getResult().getToken() : null;
        if (idToken == null || idToken.isEmpty()) {
            AuthManager.logDebug("SIT30Auth", "Firebase: токен не получен");
            activity.setLoading(false);
            activity.showAuthFailed();
            return;
        }
        AuthApiProvider.get(activity)
                .authFirebase(activity.config.firebaseAuthUrl, idToken,
                        AppMetricsUtil.deviceParams(activity, activity.config, activity.getPushId()))
                .enqueue(new ApiCallback(activity, "authFirebase", new TaskCallbackListener(activity, 1), 11));
    }
}
