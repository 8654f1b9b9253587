package app.network2;

import android.content.Context;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import app.auth2.AuthConfig;

/**
 * Adds fixed app query parameters to every outgoing request URL and passes on a rebuilt request.
 */
public final class QueryParamInterceptor implements Interceptor {
    public final AuthConfig config;
    public final Context context;

    public QueryParamInterceptor(Context context, AuthConfig config) {
        this.config = config;
        this.context = context;
    }

    @Override
    public Response a(RealInterceptorChain chain) {
        Request request = chain.e;
        HttpUrl.Builder urlBuilder = request.a.g();
        urlBuilder.a("package_name", context.getPackageName());
        // The version code is always sent as the literal 1, not read from the installed package.
        urlBuilder.a("version_code", String.valueOf(1));
        urlBuilder.a("store", "google");
        urlBuilder.a("is_ext", "0");
        HttpUrl url = urlBuilder.b();
        Request.Builder requestBuilder = request.a();
        requestBuilder.a = url;
        return chain.b(new Request(requestBuilder));
    }
}
