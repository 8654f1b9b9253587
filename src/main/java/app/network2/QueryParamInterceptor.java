/*
 * OkHttp interceptor that rewrites each outgoing request's URL with four extra query parameters:
 * package name, version code 1, store and is_ext. It then passes the rebuilt request down the
 * chain.
 */
package app.network2;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.auth2.AuthConfig;

public final class QueryParamInterceptor implements Interceptor {
    public final AuthConfig config;
    public final Context context;

    public QueryParamInterceptor(Context context, AuthConfig config) {
        this.config = config;
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        // addQueryParameter appends rather than replaces, so a URL that already carries one of
        // these names ends up with both values.
        urlBuilder.addQueryParameter("package_name", context.getPackageName());
        urlBuilder.addQueryParameter("version_code", String.valueOf(1));
        urlBuilder.addQueryParameter("store", "google");
        urlBuilder.addQueryParameter("is_ext", "0");
        HttpUrl url = urlBuilder.build();
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.url(url);
        return chain.proceed(requestBuilder.build());
    }
}
