package app.support;

import app.auth2.TaskCallbackListener;
import app.network2.AppMetricsUtil;
import app.network2.AuthApiProvider;

import k3.ApiCallback;

import net.quavilin.auth.AuthActivity;

/**
 * Holds value for the code that receives it: kind 25 a drag event (app/drag), kind 28 the
 * AuthActivity that a Huawei sign-in result belongs to.
 */
public final class MultiWrapper {
    public final Object value;
    public final int kind;

    public MultiWrapper(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    /** Kind 28: exchanges the Huawei ID token with the sign-in server for a session. */
    public void loginWithHuawei(String idToken, String uid, String email, String name) {
        AuthActivity activity = (AuthActivity) value;
        AuthApiProvider.get(activity)
                .authHuawei(activity.config.huaweiAuthUrl, idToken != null ? idToken : "", uid,
                        email != null ? email : "", name != null ? name : "",
                        AppMetricsUtil.deviceParams(activity, activity.config, activity.getPushId()))
                .enqueue(new ApiCallback(activity, "authHuawei", new TaskCallbackListener(activity, 1), 11));
    }
}
