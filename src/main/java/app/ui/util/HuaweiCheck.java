package app.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Whether Huawei sign-in can work in this app and on this device; and who the crash reports belong to. */
public final class HuaweiCheck {
    private HuaweiCheck() {}

    /** The HMS account libraries are linked into the app. */
    public static boolean isHmsLibraryPresent() {
        try {
            Class.forName("com.huawei.hms.support.account.AccountAuthManager");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** AppGallery Connect gave the app an id: the manifest meta-data com.huawei.hms.client.appid. */
    public static boolean isAppGalleryConfigured(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.get("com.huawei.hms.client.appid") != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The crash reporter. */
    public static FirebaseCrashlytics crashlytics() {
        return FirebaseCrashlytics.getInstance();
    }

    /** Crash reports carry the install id and whether an account is signed in. */
    public static void setUser(String installId, boolean hasAccount) {
        crashlytics().setUserId(installId);
        crashlytics().setCustomKey("has_account", hasAccount);
    }

    /** The same at start-up, from the saved state. */
    public static void update(String installId, boolean hasAccount) {
        setUser(installId, hasAccount);
    }
}
