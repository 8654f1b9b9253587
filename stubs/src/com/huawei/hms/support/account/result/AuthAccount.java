// Stand-in for Huawei Mobile Services (com.huawei.hms:hwid / base), which no registry here serves.
package com.huawei.hms.support.account.result;

import android.os.Bundle;

/** Read from the Bundle that the sign-in screen returns. */
public class AuthAccount {
    private final Bundle data;

    public AuthAccount(Bundle data) {
        this.data = data;
    }

    public String getEmail() {
        return data.getString("email");
    }

    public String getDisplayName() {
        return data.getString("displayName");
    }

    public String getIdToken() {
        return data.getString("idToken");
    }

    public String getUnionId() {
        return data.getString("unionId");
    }

    public String getOpenId() {
        return data.getString("openId");
    }
}
