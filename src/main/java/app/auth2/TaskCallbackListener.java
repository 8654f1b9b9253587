package app.auth2;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import net.quavilin.auth.AuthActivity;
import net.quavilin.your_territory.R;

import ta.v_2;

/**
 * Callback for Play tasks and logout, with the branch chosen by action. Branch 3 starts the Google
 * sign-in screen, branch 6 marks a failed resumed Apple sign-in, and branch 8 is the logout path.
 */
public final class TaskCallbackListener
    implements OnCompleteListener,
               OnSuccessListener,
               OnFailureListener,
               LogoutCallback {

  public final int action;
  public final AuthActivity activity;

  public TaskCallbackListener(AuthActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onLogoutComplete() {
    AuthActivity activity = this.activity;
    activity.showMessage(
        activity.getLocalizedString(R.string.sit30_auth_login_logout_success));
    activity.finishLogout();
  }

  @Override
  public void onComplete(Task task) {
    AuthActivity activity = this.activity;
    switch (action) {
      case 3 -> {
        // Выбор интента входа Google по режиму клиента
        w7.a_2 client = activity.googleClient;
        com.google.android.gms.common.api.b_2 options = client.e;
        Context context = client.a;
        // f() returns a mode counted from 1, and mode 0 throws a NullPointerException. Index 2
        // gives the fallback intent, index 3 the plain one, and anything else the
        // no-implementation intent. Example: mode 3 gives index 2.
        int mode = client.f();
        int index = mode - 1;
        if (mode == 0) {
          throw null;
        }
        Intent intent;
        if (index != 2) {
          if (index != 3) {
            GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
            x7.h_2.a.e("getNoImplementationSignInIntent()");
            intent = x7.h_2.a(context, signInOptions);
            intent.setAction("com.google.android.gms.auth.NO_IMPL");
          } else {
            intent = x7.h_2.a(context, (GoogleSignInOptions) options);
          }
        } else {
          GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
          x7.h_2.a.e("getFallbackSignInIntent()");
          intent = x7.h_2.a(context, signInOptions);
          intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        // The result comes back in onActivityResult with request code 1001.
        activity.startActivityForResult(intent, 1001);
      }
      default -> {
        // Every action except 3 ends up here. On success, firebaseAuth.f is passed to
        // completeSignIn.
        if (task.isSuccessful())
          activity.completeSignIn(activity.firebaseAuth.f);
        else {
          AuthManager.logDebug("SIT30Auth",
              "Google: вход в Firebase не удался");
          activity.setLoading(false);
          activity.showError();
        }
      }
    }
  }

  @Override
  public void onSuccess(Object result) {
    // onSuccess ignores action, and the result must be a v_2 or the cast throws. A null user ends
    // loading with an error.
    ta.d_2 user = ((v_2) result).a;
    if (user == null) {
      activity.setLoading(false);
      activity.showError();
    }
    else
      activity.completeSignIn(user);
  }

  @Override
  public void onFailure(Exception e) {
    AuthActivity activity = this.activity;
    switch (action) {
      case 6 -> {
        AuthManager.logDebug("SIT30Auth", "Apple: ошибка отложенного входа " + e.getMessage());
        activity.setLoading(false);
        activity.showError();
      }
      default -> {
        AuthManager.logDebug("SIT30Auth",
            "Apple: вход не удался " + e.getMessage());
        activity.setLoading(false);
        activity.showError();
      }
    }
  }
}
