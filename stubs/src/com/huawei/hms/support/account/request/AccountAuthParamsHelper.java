// Stand-in for Huawei Mobile Services (com.huawei.hms:hwid / base), which no registry here serves.
package com.huawei.hms.support.account.request;

import java.util.TreeSet;

/**
 * Records each request as a scope name; the HMS helper offers more setters.
 */
public class AccountAuthParamsHelper {
    private final TreeSet<String> scopes;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        scopes = new TreeSet<>(params.scopes);
    }

    public AccountAuthParamsHelper setAccessToken() {
        scopes.add("accessToken");
        return this;
    }

    public AccountAuthParamsHelper setEmail() {
        scopes.add("email");
        return this;
    }

    public AccountAuthParamsHelper setIdToken() {
        scopes.add("idToken");
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(scopes);
    }
}
