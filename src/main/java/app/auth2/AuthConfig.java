package app.auth2;

import app.auth.AuthStorage;
import app.dispatch.AuthFlowConfig;

import notifier.AuthNotifier;

/**
 * Settings of the sign-in module, built once by AuthController and read through instance. The
 * server URLs all hang off baseUrl, which defaults to serverUrl.
 */
public final class AuthConfig {
    /**
     * Where the sign-in server lives: the system property yt.auth.server_url, read when the first
     * config is built, or a test, points it at another server such as the stand-in on 127.0.0.1.
     */
    public static String serverUrl = System.getProperty("yt.auth.server_url", "https://api.example");

    public static AuthConfig instance;

    public final AuthStorage storage;
    public final int themeRes;
    /** 0 means unset: the resource colour is used. */
    public final int accentColor;
    public final String language;
    public final boolean googleEnabled;
    public final String googleClientId;
    public final boolean showApple;
    public final boolean showEmailLogin;
    public final boolean huaweiEnabled;
    public final AuthFlowConfig authFlowConfig;
    public final AuthNotifier notifier;
    public final String baseUrl;
    public final String siteUrl;
    public final String requestCodeUrl;
    public final String authEmailUrl;
    /** The code verification URL. */
    public final String appId;
    public final String setPasswordUrl;
    /** The logout URL. */
    public final String key;
    public final String firebaseAuthUrl;
    public final String huaweiAuthUrl;

    public AuthConfig(Builder b) {
        storage = b.storage;
        themeRes = b.themeRes;
        accentColor = b.accentColor;
        language = b.language;
        googleEnabled = b.googleEnabled;
        googleClientId = b.googleClientId;
        showApple = b.showApple;
        showEmailLogin = b.showEmailLogin;
        huaweiEnabled = b.huaweiEnabled;
        authFlowConfig = b.authFlowConfig;
        notifier = b.notifier;
        baseUrl = b.baseUrl;
        siteUrl = baseUrl + "/news";
        requestCodeUrl = baseUrl + "/auth/request_code.php";
        authEmailUrl = baseUrl + "/auth/auth_email.php";
        appId = baseUrl + "/auth/verify_code.php";
        setPasswordUrl = baseUrl + "/auth/set_password.php";
        key = baseUrl + "/auth/logout.php";
        firebaseAuthUrl = baseUrl + "/auth/auth_firebase.php";
        huaweiAuthUrl = baseUrl + "/auth/auth_huawei.php";
    }

    public static AuthConfig current() {
        return instance;
    }

    /** The configured language code, or null to follow the system. */
    public String language() {
        return language;
    }

    public String getLanguageCode() {
        return language;
    }

    public static final class Builder {
        public final AuthStorage storage;
        public final String baseUrl;
        public String googleClientId;
        public boolean showApple;
        public int themeRes;
        public int accentColor;
        public String language;
        public AuthFlowConfig authFlowConfig;
        public AuthNotifier notifier;
        public boolean googleEnabled = true;
        public boolean showEmailLogin = true;
        public boolean huaweiEnabled = true;

        public Builder(AuthStorage storage, String baseUrl) {
            this.storage = storage;
            this.baseUrl = baseUrl;
        }
    }
}
