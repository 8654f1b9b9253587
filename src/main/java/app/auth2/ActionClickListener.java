/*
 * Routes every button click of the sign-in activity through one listener class and picks the
 * branch by the action number given at construction. Branches read and write AuthActivity state
 * directly, such as codeEmail, passwordPending, the loading flag and the current screen.
 * Asynchronous results go to TaskCallbackListener or DialogClickListener under their own action
 * numbers, so the numbers here and in those classes must stay in step.
 */
package app.auth2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.OAuthProvider;

import net.quavilin.auth.AuthActivity;
import net.quavilin.auth.api.AuthApi;
import net.quavilin.auth.model.AuthResponse;
import net.quavilin.your_territory.R;

import app.network2.AppMetricsUtil;
import app.network2.AuthApiProvider;

import k3.ApiCallback;

import retrofit2.Call;

/** Диспетчер OnClickListener-ов нажатий кнопок AuthActivity. Номер ветки передаётся в поле action. */
public final class ActionClickListener implements View.OnClickListener {

  /**
   * Selects the branch in onClick; any value outside 0 to 18 falls through to the default
   * profile-link branch.
   */
  public final int action;
  public final AuthActivity activity;

  public ActionClickListener(AuthActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    AuthActivity activity = this.activity;
    switch (action) {
      case 0 -> {
        activity.handleBack();
      }
      case 1 -> {
        // Branch 1 copies the stored profile URL to the clipboard; an empty value or a missing
        // clipboard service does nothing and shows no toast.
        String url = activity
            .config
            .storage
            .prefs
            .getString("url_profile", "");

        if (url == null)
          url = "";

        if (!url.isEmpty()) {
          ClipboardManager clipboard =
              (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
          if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("profile_url", url));
            activity.showToast(activity.getStringSafe(R.string.sit30_auth_link_copied));
          }
        }
      }
      case 2 -> {
        // Branch 2 returns the activity's tip under the extra key TIP with RESULT_OK and closes
        // the activity.
        Intent intent = new Intent();
        intent.putExtra("TIP", activity.tip);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
      }
      case 3 -> {
        // Logout first asks for confirmation. The positive button runs DialogClickListener action
        // 1, which calls AuthManager.logout; its TaskCallbackListener ends in onFinish with a
        // toast and finishLogout. Cancel only dismisses the dialog.
        new AlertDialog.Builder(activity.activity)
            .setTitle(activity.getStringSafe(R.string.sit30_auth_login_logout_title))
            .setMessage(activity.getStringSafe(R.string.sit30_auth_login_logout_message))
            .setPositiveButton(activity.getStringSafe(R.string.sit30_auth_yes),
                new DialogClickListener(activity, 1))
            .setNegativeButton(activity.getStringSafe(R.string.sit30_auth_cancel), null)
            .show();
      }
      case 4 -> {
        // Without a FirebaseAuth instance the failure message is shown and loading never starts.
        if (activity.firebaseAuth == null) {
          activity.showAuthFailed();
        } else {
          activity.setLoading(true);
          // Незавершённый вход, начатый не более часа назад, продолжается
          Task pendingTask = activity.firebaseAuth.getPendingAuthResult();
          // A pending result is resumed instead of starting a second provider flow. Its failure
          // uses action 6, so the log tells a resumed attempt from a fresh one (action 7). Success
          // in both cases goes to action 5, which passes the Firebase user on.
          if (pendingTask != null) {
            pendingTask.addOnSuccessListener(new TaskCallbackListener(activity, 5))
                .addOnFailureListener(new TaskCallbackListener(activity, 6));
          } else {
            activity.firebaseAuth
                .startActivityForSignInWithProvider(activity, OAuthProvider.newBuilder("apple.com").build())
                .addOnSuccessListener(new TaskCallbackListener(activity, 5))
                .addOnFailureListener(new TaskCallbackListener(activity, 7));
          }
        }
      }
      case 5 -> {
        AuthManager.logDebug("SIT30Auth", "Huawei: нажата кнопка входа");
        // The Huawei path only confirms in a dialog here; the sign-in intent itself is started by
        // DialogClickListener action 2 with request code 1002.
        if (!activity.huaweiAvailable)
          activity.showToast(
              activity.getStringSafe(R.string.sit30_auth_login_hms_not_available));
        else
          new AlertDialog.Builder(activity.activity)
              .setTitle(activity.getStringSafe(R.string.sit30_auth_huawei_email_title))
              .setMessage(activity.getStringSafe(R.string.sit30_auth_huawei_email_message))
              .setPositiveButton(activity.getStringSafe(R.string.sit30_auth_continue),
                  new DialogClickListener(activity, 2))
              .setNegativeButton(activity.getStringSafe(R.string.sit30_auth_cancel), null)
              .show();
      }
      case 6 -> {
        activity.loginWithEmail();
      }
      case 7 -> {
        activity.showScreen(AuthScreen.EMAIL, true);
      }
      case 8 -> {
        String email = activity.getEmail();
        // A valid address is kept in codeEmail, so the later branches 12 and 14 send to the same
        // address even if the field is edited.
        if (!activity.validateEmail(email)) {
          activity.showToast(String.valueOf(activity.emailLayout.getError()));
          activity.emailInput.requestFocus();
        } else {
          activity.codeEmail = email;
          activity.recoverText.setText(
              activity.formatHighlighted(
                  activity.getStringSafe(R.string.sit30_auth_recover_text), email));
          activity.showScreen(AuthScreen.RECOVER, true);
        }
      }
      case 9 -> {
        // Branches 9, 10, 12 and 14 differ only in where the email comes from (the input field or
        // codeEmail) and in passwordPending. After the code is verified, TaskCallbackListener
        // action 2 reads that flag to choose between the PASSWORD screen and closing.
        String email = activity.getEmail();
        activity.passwordPending = false;
        activity.sendCode(email, AuthScreen.CODE);
      }
      case 10 -> {
        String email = activity.getEmail();
        activity.passwordPending = true;
        activity.sendCode(email, AuthScreen.CODE);
      }
      case 11 -> {
        activity.openUrl(activity.getSiteUrlLocalized());
      }
      case 12 -> {
        String email = activity.codeEmail;
        activity.passwordPending = false;
        activity.sendCode(email, AuthScreen.CODE);
      }
      case 13 -> {
        if (!activity.googleAvailable || activity.googleClient == null)
          activity.showToast(activity.getStringSafe(R.string.sit30_auth_login_gms_not_available));
        else {
          activity.setLoading(true);
          // Both sessions are signed out before the picker opens. On completion, whatever the
          // sign-out result, TaskCallbackListener action 3 starts the Google sign-in intent with
          // request code 1001.
          activity.firebaseAuth.signOut();
          activity.googleClient.signOut()
              .addOnCompleteListener(activity, new TaskCallbackListener(activity, 3));
        }
      }
      case 14 -> {
        String email = activity.codeEmail;
        activity.passwordPending = true;
        activity.sendCode(email, AuthScreen.CODE);
      }
      case 15 -> {
        activity.savePassword();
      }
      case 16 -> {
        activity.closePasswordScreen();
      }
      case 17 -> {
        String code = activity.codeInput.getCode();
        // A code shorter than six characters is ignored; a longer one is sent as it is.
        if (code.length() >= 6) {
          activity.hideKeyboard();
          // The button is hidden and the cell highlight cleared while the request runs.
          // TaskCallbackListener action 2 shows the button again and highlights the cells on a
          // wrong code.
          activity.codeLoginButton.setVisibility(View.GONE);
          activity.codeInput.highlighted = false;
          activity.codeInput.refreshCells();
          activity.setLoading(true);
          final AuthApi api = AuthApiProvider.get(activity);
          AuthConfig config = activity.config;

          Call<AuthResponse> call = api.verifyCode(
              config.appId,
              activity.codeEmail,
              code,
              AppMetricsUtil.deviceParams(activity, config, activity.getPushId()));
          TaskCallbackListener callback = new TaskCallbackListener(activity, 2);
          call.enqueue(new ApiCallback(activity, "verifyCode", callback, 11));
        }
      }
      case 18 -> {
        // Resend is ignored until resendDeadline on the elapsedRealtime clock, which wall-clock
        // changes do not move.
        if (activity.resendDeadline <= SystemClock.elapsedRealtime()) {
          activity.sendCode(activity.codeEmail, null);
        }
      }
      default -> {
        // The default branch opens the stored profile URL with the current token appended as the
        // token query parameter; an empty stored URL does nothing.
        String url = activity.config.storage.getValue("url_profile");

        if (!url.isEmpty()) {
          String link = url
                  + "?token="
                  + AuthManager.getToken();
          activity.openUrl(link);
        }
      }
    }
  }
}
