/*
 * Static helpers for tracing, rounded-rectangle geometry, request parameter maps and layout
 * suppression. The reflective trace lookup is cached in static fields after the first success.
 * baseParams seeds deviceParams, which adds device and time zone entries on top.
 * reflectionAvailable is shared across every call to setLayoutSuppressed.
 */
package app.network2;

import android.content.Context;
import android.os.Build;
import android.os.Trace;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

import app.auth2.AuthManager;
import app.auth2.AuthConfig;

import androidx.compose.ui.geometry.RoundRect;
import androidx.compose.ui.geometry.RoundRectKt;

public abstract class AppMetricsUtil {
    public static long traceTag;
    public static Method isTagEnabledMethod;

    /**
     * The radius packs two floats' bits, with x in the high 32 bits and y in the low 32. Both are
     * passed to RoundRect after the four leading floats, in the order given.
     */
    public static final RoundRect fromCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft, long cornerRadius) {
        float xRadius = Float.intBitsToFloat((int) (cornerRadius >> 32));
        float yRadius = Float.intBitsToFloat((int) (cornerRadius & 0xffffffffL));
        return RoundRectKt.RoundRect(topLeft, topRight, bottomRight, bottomLeft, xRadius, yRadius);
    }

    public static void beginTrace(String name) {
        // Section names are cut to 127 characters.
        String MAX_LENGTH_SECTION = name.length() > 127 ? name.substring(0, 127) : name;
        // Android's Trace.beginSection rejects names longer than 127 characters, so the cut keeps
        // this call from throwing.
        Trace.beginSection(MAX_LENGTH_SECTION);
    }

    /**
     * Returns whether app tracing is enabled; below API 29 the tag is checked via reflection.
     */
    public static boolean isTraceEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return Trace.isEnabled();
        } else {
            try {
                // The lookup runs while the method is still null. traceTag is set before the
                // method, so a non-null method means the tag is ready. A failed lookup is retried
                // on the next call.
                if (isTagEnabledMethod == null) {
                    traceTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                    isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
                }
                return (Boolean) isTagEnabledMethod.invoke(null, traceTag);
            } catch (Exception e) {
                // A failure thrown inside isTagEnabled propagates: a RuntimeException as itself,
                // anything else wrapped. Lookup failures, such as a missing field, are only logged
                // and end in false.
                if (e instanceof InvocationTargetException) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new RuntimeException(cause);
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            }
        }

        return false;
    }

    public static final boolean isUniformCorners(RoundRect shape) {
        return RoundRectKt.isSimple(shape);
    }

    public static LinkedHashMap<String, String> baseParams(Context context, AuthConfig config) {
        var clientId = AuthManager.resolveClient(context).installId();
        var languageCode = config.getLanguageCode();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id_install", clientId);
        // LinkedHashMap keeps insertion order, so id_install comes before lang. A null or empty
        // language code falls back to "en".
        params.put("lang", languageCode == null || languageCode.isEmpty() ? "en" : languageCode);
        return params;
    }

    public static LinkedHashMap<String, String> deviceParams(Context context, AuthConfig config, String gcmToken) {
        LinkedHashMap<String, String> baseParams = AppMetricsUtil.baseParams(context, config);

        baseParams.put("vers_app_name", "1.0");
        baseParams.put("os_version", Build.VERSION.RELEASE);
        baseParams.put("phone_model", Build.MODEL);
        baseParams.put("manufacturer", Build.MANUFACTURER);

        // The "Z" pattern yields an offset such as +0530 in the formatter's default zone. The two
        // substrings then turn it into +05:30.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("Z", Locale.US);
        String nowStr = sdf.format(now.getTime());

        baseParams.put("timezone", nowStr.substring(0, 3) + ":" + nowStr.substring(3, 5));
        // The token is stored even when it is null, since LinkedHashMap accepts null values.
        baseParams.put("gcm_token", gcmToken);
        return baseParams;
    }

    public static void setLayoutSuppressed(ViewGroup viewGroup, boolean suppressed) {
        // suppressLayout is public from API 29. Below that, the call is tried until it first
        // throws NoSuchMethodError.
        if (Build.VERSION.SDK_INT >= 29) {
            viewGroup.suppressLayout(suppressed);
            return;
        }

        if (reflectionAvailable) {
            try {
                viewGroup.suppressLayout(suppressed);
            } catch (NoSuchMethodError unused) {
                reflectionAvailable = false;
            }
        }
    }

    /**
     * Shared across all view groups. Once it is false, every later call below API 29 does nothing.
     */
    public static boolean reflectionAvailable = true;
}
