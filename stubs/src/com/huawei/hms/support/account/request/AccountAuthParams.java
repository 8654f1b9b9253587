// Stand-in for Huawei Mobile Services (com.huawei.hms:hwid / base), which no registry here serves.
package com.huawei.hms.support.account.request;

import java.util.Set;
import java.util.TreeSet;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(new TreeSet<>());

    /** The requested scopes, for example "email" and "idToken". */
    public final Set<String> scopes;

    AccountAuthParams(Set<String> scopes) {
        this.scopes = scopes;
    }
}
