// Stand-in for Huawei Mobile Services (com.huawei.hms:hwid / base), which no registry here serves.
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    private AccountAuthManager() {}

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService(params);
    }

    /** The signed-in account comes back as a Bundle under "account"; its absence is a failure. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        Bundle account = data.getBundleExtra("account");
        if (account == null) {
            return new Task<>(null, new IllegalStateException("sign-in result without an account"));
        }
        return new Task<>(new AuthAccount(account), null);
    }
}
