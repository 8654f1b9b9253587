// Stand-in for Huawei Mobile Services (com.huawei.hms:hwid / base), which no registry here serves.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;

import java.util.ArrayList;

public class AccountAuthService {
    private final AccountAuthParams params;

    public AccountAuthService(AccountAuthParams params) {
        this.params = params;
    }

    /** The intent of the HMS Core sign-in screen; nothing on this host answers it. */
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.signIn").setPackage("com.huawei.hwid")
                .putStringArrayListExtra("scopes", new ArrayList<>(params.scopes));
    }

    public Task<Void> signOut() {
        return new Task<>(null, null);
    }

    public Task<Void> cancelAuthorization() {
        return new Task<>(null, null);
    }
}
