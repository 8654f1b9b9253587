package app.auth2;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import net.quavilin.auth.AuthActivity;
import net.quavilin.your_territory.R;

import android.view.View;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import k3.ApiCallback;

import net.quavilin.auth.model.AuthResponse;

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
  public void onFinish() {
    AuthActivity activity = this.activity;
    activity.showToast(
        activity.getStringSafe(R.string.sit30_auth_login_logout_success));
    activity.finishLogout();
  }

  @Override
  public void onComplete(Task task) {
    AuthActivity activity = this.activity;
    switch (action) {
      case 3 -> {
        // Выбор интента входа Google по режиму клиента
        Intent intent = activity.googleClient.getSignInIntent();
        activity.startActivityForResult(intent, 1001);
      }
      default -> {
        // Every action except 3 ends up here. On success, the current Firebase user
        // is passed to signInWithCredential.
        if (task.isSuccessful())
          activity.signInWithCredential(activity.firebaseAuth.getCurrentUser());
        else {
          AuthManager.logDebug("SIT30Auth",
              "Google: вход в Firebase не удался");
          activity.setLoading(false);
          activity.showAuthFailed();
        }
      }
    }
  }

  @Override
  public void onSuccess(Object result) {
    AuthActivity activity = this.activity;
    switch (action) {
      // A sign-in reply of the server (e-mail and password, Google, Apple, Huawei): the session
      // opens the profile; a wrong or missing password opens the login help.
      case 1 -> {
        AuthResponse reply = (AuthResponse) result;
        activity.setLoading(false);
        if (ApiCallback.saveSession(activity, reply)) {
          activity.closePasswordScreen();
        } else if (reply != null && reply.code != null && reply.code == AuthResponse.WRONG_PASSWORD) {
          activity.showLoginHelp(false);
        } else if (reply != null && reply.code != null && reply.code == AuthResponse.NO_PASSWORD) {
          activity.showLoginHelp(true);
        } else {
          ApiCallback.showError(activity, reply);
        }
        return;
      }
      // The reply to an e-mail code: the session goes on to PASSWORD when a password is being
      // set, else to the profile; a wrong code marks the cells and shows the error.
      case 2 -> {
        AuthResponse reply = (AuthResponse) result;
        activity.setLoading(false);
        activity.codeLoginButton.setVisibility(View.VISIBLE);
        if (ApiCallback.saveSession(activity, reply)) {
          if (activity.passwordPending) {
            activity.backStack.clear();
            activity.showScreen(AuthScreen.PASSWORD, false);
          } else {
            activity.closePasswordScreen();
          }
        } else if (reply != null && reply.code != null && reply.code == AuthResponse.WRONG_CODE) {
          activity.codeInput.highlighted = true;
          activity.codeInput.refreshCells();
          activity.codeErrorText.setVisibility(View.VISIBLE);
        } else {
          ApiCallback.showError(activity, reply);
        }
        return;
      }
      default -> {}
    }
    // The result of a Firebase sign-in must be an AuthResult or the cast throws. A null user ends
    // loading with an error.
    FirebaseUser user = ((AuthResult) result).getUser();
    if (user == null) {
      activity.setLoading(false);
      activity.showAuthFailed();
    }
    else
      activity.signInWithCredential(user);
  }

  @Override
  public void onFailure(Exception e) {
    AuthActivity activity = this.activity;
    switch (action) {
      case 6 -> {
        AuthManager.logDebug("SIT30Auth", "Apple: ошибка отложенного входа " + e.getMessage());
        activity.setLoading(false);
        activity.showAuthFailed();
      }
      default -> {
        AuthManager.logDebug("SIT30Auth",
            "Apple: вход не удался " + e.getMessage());
        activity.setLoading(false);
        activity.showAuthFailed();
      }
    }
  }
}
