// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which no registry here serves.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * Reads the result of the sign-in screen: the account (a Bundle with "idToken") under
     * "googleSignInAccount", else the Status under "googleSignInStatus", else an internal error.
     */
    @SuppressWarnings("deprecation")
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Status status = Status.RESULT_INTERNAL_ERROR;
        if (data != null) {
            Bundle account = data.getBundleExtra("googleSignInAccount");
            if (account != null) {
                return Tasks.forResult(new GoogleSignInAccount(account.getString("idToken")));
            }
            Status sent = data.getParcelableExtra("googleSignInStatus");
            if (sent != null) status = sent;
        }
        return Tasks.forException(new ApiException(status));
    }
}
