package app.auth2;

import a8.h0_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.r_2;
import com.google.android.gms.internal.firebase_auth_api.x_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.GenericIdpActivity;

import java.util.ArrayList;

import net.quavilin.auth.AuthActivity;
import net.quavilin.auth.api.AuthApi;
import net.quavilin.auth.model.AuthResponse;
import net.quavilin.your_territory.R;

import network.ApiFactory;
import network.ClientTag;

/** Диспетчер OnClickListener-ов нажатий кнопок AuthActivity. Номер ветки передаётся в поле action. */
public final class ActionClickListener implements View.OnClickListener {

  /**
   * Selects the branch in onClick. Values 0 to 18 have their own branches, and any other value
   * opens the profile link with the token.
   */
  public final int action;
  public final AuthActivity activity;

  public ActionClickListener(AuthActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  /**
   * Each branch reads activity state at click time, not at construction, so one listener stays
   * valid while screens change.
   */
  @Override
  public void onClick(View view) {
    AuthActivity activity = this.activity;
    switch (action) {
      case 0 -> {
        activity.goBack();
      }
      case 1 -> {
        String url = activity
            .config
            .storage
            .preferences
            .getString("url_profile", "");

        // getString returns null only when null is stored under the key. The empty default covers
        // a missing key, and both cases mean there is nothing to copy.
        if (url == null)
          url = "";

        if (!url.isEmpty()) {
          ClipboardManager clipboard =
              (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
          // Without a clipboard service, both the copy and its confirmation are skipped silently.
          if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("profile_url", url));
            activity.showMessage(activity.getLocalizedString(R.string.sit30_auth_link_copied));
          }
        }
      }
      case 2 -> {
        Intent intent = new Intent();
        // The caller of this activity reads the tip back from the TIP extra of the RESULT_OK
        // intent.
        intent.putExtra("TIP", activity.tip);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
      }
      case 3 -> {
        // Logout starts only from the positive button, which is DialogClickListener branch 1.
        // Cancel just closes the dialog.
        new AlertDialog.Builder(activity.dialogContext)
            .setTitle(activity.getLocalizedString(R.string.sit30_auth_login_logout_title))
            .setMessage(activity.getLocalizedString(R.string.sit30_auth_login_logout_message))
            .setPositiveButton(activity.getLocalizedString(R.string.sit30_auth_yes),
                new DialogClickListener(activity, 1))
            .setNegativeButton(activity.getLocalizedString(R.string.sit30_auth_cancel), null)
            .show();
      }
      case 4 -> {
        if (activity.firebaseAuth == null) {
          activity.showError();
        } else {
          // Loading stays on until the success or failure listeners attached below report back.
          activity.setLoading(true);
          FirebaseAuth instance = FirebaseAuth.getInstance();
          h0_2.e("apple.com");
          h0_2.h(instance);
          // These extras configure GenericIdpActivity for the apple.com provider. The custom
          // parameter bundle is empty and the custom auth domain is null.
          Bundle bundle = new Bundle();
          Bundle customParams = new Bundle();
          ma.g_2 app = instance.a;
          app.a();
          bundle.putString("com.google.firebase.auth.KEY_API_KEY", app.c.a);
          bundle.putString("com.google.firebase.auth.KEY_PROVIDER_ID", "apple.com");
          bundle.putBundle("com.google.firebase.auth.KEY_PROVIDER_CUSTOM_PARAMS", customParams);
          bundle.putString("com.google.firebase.auth.internal.CLIENT_VERSION", x_2.b().f());
          String tenantId;
          // tenantId is read while holding the instance.h monitor.
          synchronized (instance.h) {
            tenantId = instance.i;
          }
          bundle.putString("com.google.firebase.auth.KEY_TENANT_ID", tenantId);
          ma.g_2 namedApp = instance.a;
          namedApp.a();
          bundle.putString("com.google.firebase.auth.KEY_FIREBASE_APP_NAME", namedApp.b);
          bundle.putString("com.google.firebase.auth.KEY_CUSTOM_AUTH_DOMAIN", null);

          // Незавершённый вход, начатый не более часа назад, продолжается
          ta.m_2 pending = activity.firebaseAuth.o.a;
          Task pendingTask;
          // Example: a sign-in started 3,599,999 ms ago is resumed, but one started 3,600,000 ms
          // ago is replaced by a new one.
          if (System.currentTimeMillis() - pending.b < 3600000L) {
            pendingTask = pending.a;
          } else {
            pendingTask = null;
          }
          // A resumed task reports failure through branch 6 and a new one through branch 7, so the
          // log tells them apart.
          if (pendingTask != null) {
            pendingTask.addOnSuccessListener(new TaskCallbackListener(activity, 5))
                .addOnFailureListener(new TaskCallbackListener(activity, 6));
          } else {
            FirebaseAuth auth = activity.firebaseAuth;
            TaskCompletionSource source = new TaskCompletionSource<>();
            cb.h_2 signInState = auth.o.b;
            Task task;
            // signInState.b marks a sign-in already in flight. It is set only after the receiver
            // has been registered.
            if (!signInState.b) {
              ta.i_2 receiver = new ta.i_2(signInState, activity, source, auth);
              signInState.c = receiver;
              w5.b_2 broadcastManager = w5.b_2.a(activity);
              IntentFilter filter =
                  new IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT");
              // Under the manager lock, the record is indexed both by receiver and by each action
              // of the filter.
              synchronized (broadcastManager.b) {
                w5.a_2 record = new w5.a_2(filter, receiver);
                ArrayList records = (ArrayList) broadcastManager.b.get(receiver);
                if (records == null) {
                  records = new ArrayList<>(1);
                  broadcastManager.b.put(receiver, records);
                }
                records.add(record);
                for (int index = 0; index < filter.countActions(); index++) {
                  String filterAction = filter.getAction(index);
                  ArrayList actionRecords = (ArrayList) broadcastManager.c.get(filterAction);
                  if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    broadcastManager.c.put(filterAction, actionRecords);
                  }
                  actionRecords.add(record);
                }
              }
              signInState.b = true;
              Context applicationContext = activity.getApplicationContext();
              h0_2.h(applicationContext);
              // commit writes synchronously, so the app name is stored before GenericIdpActivity
              // opens.
              SharedPreferences.Editor editor = applicationContext
                  .getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0)
                  .edit();
              ma.g_2 authApp = auth.a;
              authApp.a();
              editor.putString("firebaseAppName", authApp.b);
              editor.commit();
              Intent intent = new Intent("com.google.firebase.auth.internal.NONGMSCORE_SIGN_IN");
              intent.setClass(activity, GenericIdpActivity.class);
              // Setting both package and class makes the intent resolve only to this app's
              // GenericIdpActivity.
              intent.setPackage(activity.getPackageName());
              intent.putExtras(bundle);
              activity.startActivity(intent);
              task = source.getTask();
            } else {
              // If a sign-in is already in flight, the task fails at once with status 17057
              // instead of opening a second screen.
              task = Tasks.forException(r_2.a(new Status(17057, null, null, null)));
            }
            task.addOnSuccessListener(new TaskCallbackListener(activity, 5))
                .addOnFailureListener(new TaskCallbackListener(activity, 7));
          }
        }
      }
      case 5 -> {
        AuthManager.logDebug("SIT30Auth", "Huawei: нажата кнопка входа");
        // The log line is written before the availability check, so it appears even when HMS is
        // missing.
        if (!activity.hmsAvailable)
          activity.showMessage(
              activity.getLocalizedString(R.string.sit30_auth_login_hms_not_available));
        else
          new AlertDialog.Builder(activity.dialogContext)
              .setTitle(activity.getLocalizedString(R.string.sit30_auth_huawei_email_title))
              .setMessage(activity.getLocalizedString(R.string.sit30_auth_huawei_email_message))
              .setPositiveButton(activity.getLocalizedString(R.string.sit30_auth_continue),
                  new DialogClickListener(activity, 2))
              .setNegativeButton(activity.getLocalizedString(R.string.sit30_auth_cancel), null)
              .show();
      }
      case 6 -> {
        activity.login();
      }
      case 7 -> {
        activity.showScreen(AuthScreen.EMAIL, true);
      }
      case 8 -> {
        String email = activity.getEmail();
        // For an invalid address, the layout's current error text is shown and focus returns to
        // the field. The recover screen is not shown.
        if (!activity.isValidEmail(email)) {
          activity.showMessage(String.valueOf(activity.emailLayout.getError()));
          activity.emailInput.requestFocus();
        } else {
          // Branches 12, 14, 17 and 18 use pendingEmail later, so it must be set before the
          // recover screen appears.
          activity.pendingEmail = email;
          activity.recoverText.setText(
              activity.formatText(
                  activity.getLocalizedString(R.string.sit30_auth_recover_text), email));
          activity.showScreen(AuthScreen.RECOVER, true);
        }
      }
      case 9 -> {
        String email = activity.getEmail();
        // Branches 9 and 10 differ only in passwordReset and read the email from the field.
        // Branches 12 and 14 do the same with pendingEmail.
        activity.passwordReset = false;
        activity.startVerification(email, AuthScreen.CODE);
      }
      case 10 -> {
        String email = activity.getEmail();
        activity.passwordReset = true;
        activity.startVerification(email, AuthScreen.CODE);
      }
      case 11 -> {
        activity.openUrl(activity.getHelpUrl());
      }
      case 12 -> {
        String email = activity.pendingEmail;
        activity.passwordReset = false;
        activity.startVerification(email, AuthScreen.CODE);
      }
      case 13 -> {
        if (!activity.gmsAvailable || activity.googleClient == null)
          activity.showMessage(activity.getLocalizedString(R.string.sit30_auth_login_gms_not_available));
        else {
          activity.setLoading(true);
          // When the Google client task completes, branch 3 of TaskCallbackListener picks and
          // starts the sign-in intent.
          activity.firebaseAuth.b();
          activity.googleClient.e()
              .addOnCompleteListener(activity, new TaskCallbackListener(activity, 3));
        }
      }
      case 14 -> {
        String email = activity.pendingEmail;
        activity.passwordReset = true;
        activity.startVerification(email, AuthScreen.CODE);
      }
      case 15 -> {
        activity.signInWithGoogle();
      }
      case 16 -> {
        activity.signInWithHms();
      }
      case 17 -> {
        String code = activity.codeInput.getCode();
        // Codes shorter than 6 characters are ignored without a message. Longer codes are sent as
        // entered.
        if (code.length() >= 6) {
          // The button is hidden and the input deactivated before the request, so the same code
          // cannot be submitted again while waiting.
          activity.hideKeyboard();
          activity.verifyButton.setVisibility(View.GONE);
          activity.codeInput.active = false;
          activity.codeInput.refresh();
          activity.setLoading(true);
          final AuthApi api = ApiFactory.create(activity);
          AuthConfig config = activity.config;

          vg.d_2<AuthResponse> call = api.verifyCode(
              config.appId,
              activity.pendingEmail,
              code,
              ClientTag.build(activity, config, activity.getDeviceTag()));
          TaskCallbackListener callback = new TaskCallbackListener(activity, 2);
          call.x(new k3.l(activity, "verifyCode", callback, 11));
        }
      }
      case 18 -> {
        // A resend happens only once retryAfter, on the elapsedRealtime clock, has passed. Earlier
        // taps do nothing, and the target screen passed is null rather than CODE.
        if (activity.retryAfter <= SystemClock.elapsedRealtime()) {
          activity.startVerification(activity.pendingEmail, null);
        }
      }
      default -> {
        // The profile link carries the current token as a query parameter. Nothing opens when
        // url_profile is empty.
        String url = activity.config.storage.read("url_profile");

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
