package app.network2;

import android.content.Context;

import app.auth2.AuthConfig;

import net.quavilin.auth.api.AuthApi;

import androidx.core.content.ContextCompat;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One AuthApi for the current AuthConfig, built on first use. AuthController clears both fields
 * under the class lock when it builds a new config.
 */
public final class AuthApiProvider {
    public static Retrofit retrofit;
    public static AuthApi api;

    public static synchronized AuthApi get(Context context) {
        if (api == null) {
            AuthConfig config = AuthConfig.current();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new QueryParamInterceptor(context.getApplicationContext(), config))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(config.baseUrl + "/")
                    .client(client)
                    // Replies reach the activity on the main thread.
                    .callbackExecutor(ContextCompat.getMainExecutor(context))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            api = retrofit.create(AuthApi.class);
        }
        return api;
    }

    public static AuthApi getApi(Context context) {
        return get(context);
    }
}
