/*
 * Drives Huawei account sign-in. createSignInIntent builds the intent for the HMS sign-in screen
 * and the caller launches it. handleSignInResult then parses the returned intent and hands the
 * token, uid, email and name to the wrapper's loginWithHuawei. Both failure paths in
 * handleSignInResult turn off loading and show the auth failure on the AuthActivity held by the
 * wrapper. isHmsAvailable and signOut catch any Throwable from their HMS calls and log it instead
 * of throwing.
 */
package app.auth3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import app.support.MultiWrapper;

import net.quavilin.auth.AuthActivity;

import app.auth2.AuthManager;

/**
 * Huawei Account Kit: открывает экран входа HMS и разбирает его результат. В качестве uid
 * аккаунта берётся unionId, а если он пуст — openId.
 */
public abstract class HuaweiAuthHelper {
    private static final String TAG = "AppAuth";

    /** Создаёт Intent экрана входа Huawei с запросом access token, почты и ID token. */
    public static Intent createSignInIntent(Activity activity) {
        // The default request is extended with access token, email and ID token, so the returned
        // account can carry those fields.
        AccountAuthParams params = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAccessToken()
                .setEmail()
                .setIdToken()
                .createParams();
        AccountAuthService service = AccountAuthManager.getService(activity, params);
        Intent intent = service.getSignInIntent();
        AuthManager.logDebug(TAG, "Huawei: открываем экран входа, " + intent);
        return intent;
    }

    public static String describeError(Exception error) {
        // A failed task may carry no exception, and this keeps the log message readable instead of
        // printing null.
        if (error == null) {
            return "причина неизвестна (задача завершилась без ошибки)";
        }
        return error.getClass().getSimpleName() + ": " + error.getMessage();
    }

    /** Принимает результат входа: извлекает из него данные и передаёт их дальше. */
    public static void handleSignInResult(Intent intent, MultiWrapper wrapper) {
        // The wrapper's value must be an AuthActivity, and the cast sits before the try, so a
        // wrong type is not handled by the catch below.
        AuthActivity activity = (AuthActivity) wrapper.value;
        try {
            Task<AuthAccount> task = AccountAuthManager.parseAuthResultFromIntent(intent);
            if (!task.isSuccessful()) {
                AuthManager.logWarning("Huawei: вход не удался, " + describeError(task.getException()));
                activity.setLoading(false);
                activity.showAuthFailed();
                return;
            }
            AuthAccount account = task.getResult();
            String email = account.getEmail();
            String displayName = account.getDisplayName();
            String identityToken = account.getIdToken();
            String userId = account.getUnionId();
            // A null or an empty unionId both fall back to openId, and if openId is also null the
            // uid becomes an empty string.
            if (userId == null || userId.isEmpty()) {
                // Без unionId берём openId.
                userId = account.getOpenId() == null ? "" : account.getOpenId();
                AuthManager.logDebug(TAG, "Huawei: unionId пуст, берём openId");
            }
            // Only whether an email was given is logged, never the address itself.
            AuthManager.logDebug(TAG, "Huawei: вход выполнен, uid=" + userId
                    + ", почта " + (email == null || email.isEmpty() ? "не выдана" : "получена"));
            wrapper.loginWithHuawei(identityToken, userId, email, displayName);
        } catch (Throwable e) {
            AuthManager.logDebug(TAG, "Huawei: ошибка разбора результата " + e.getMessage());
            activity.setLoading(false);
            activity.showAuthFailed();
        }
    }

    /** Есть ли на устройстве доступные HMS. */
    public static boolean isHmsAvailable(Context activity) {
        try {
            int result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity);
            // Only a result code of 0 counts as available, and a missing HMS library or any thrown
            // error yields false.
            return result == 0;
        } catch (Throwable e) {
            AuthManager.logDebug(TAG, "HMS недоступны: " + e.getMessage());
            return false;
        }
    }

    /** Полностью выходит из аккаунта и отзывает выданное приложению разрешение. */
    public static void signOut(Context context) {
        try {
            AccountAuthParams params = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM;
            AccountAuthService service = AccountAuthManager.getService(context, params);
            // signOut() выходит из аккаунта, cancelAuthorization() отзывает разрешение.
            service.signOut();
            // Revocation completes asynchronously, and both listeners do nothing, so its outcome
            // is never observed.
            service.cancelAuthorization()
                    .addOnSuccessListener(new AuthSuccessListener())
                    .addOnFailureListener(new AuthFailureListener());
        } catch (Throwable e) {
            // Сбой выхода только логируем.
            AuthManager.logDebug(TAG, "Huawei signOut: " + e.getMessage());
        }
    }
}
