/*
 * Declares the sign-in server's form-encoded POST calls for Retrofit. Each call takes its full
 * endpoint as the @Url argument, sends its own named fields, and merges params in through
 * @FieldMap. Calls that return AuthResponse can open a session and carry the token and profile.
 * setPassword and logout return only AuthSimpleResponse, whose code separates success from
 * failure. No request is sent until the caller executes or enqueues the returned Call.
 */
package net.quavilin.auth.api;

import java.util.Map;

import net.quavilin.auth.model.AuthResponse;
import net.quavilin.auth.model.AuthSimpleResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The sign-in server. Every URL comes whole from AuthConfig; the device fields go in the form. */
public interface AuthApi {
    /**
     * Only the e-mail goes out here; the code the user receives is checked later by verifyCode.
     */
    @FormUrlEncoded
    @POST
    Call<AuthResponse> requestCode(@Url String url, @Field("email") String email, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<AuthResponse> authEmail(@Url String url, @Field("email") String email, @Field("password") String password,
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<AuthResponse> verifyCode(@Url String url, @Field("email") String email, @Field("code") String code,
            @FieldMap Map<String, String> params);

    /**
     * setPassword and logout identify the account by the session token from an earlier
     * AuthResponse, not by e-mail.
     */
    @FormUrlEncoded
    @POST
    Call<AuthSimpleResponse> setPassword(@Url String url, @Field("token") String token, @Field("password") String password,
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<AuthSimpleResponse> logout(@Url String url, @Field("token") String token, @FieldMap Map<String, String> params);

    /** Exchanges a Firebase ID token (Google, Apple) for a session. */
    @FormUrlEncoded
    @POST
    Call<AuthResponse> authFirebase(@Url String url, @Field("id_token") String idToken, @FieldMap Map<String, String> params);

    /** Exchanges a Huawei ID token for a session. */
    @FormUrlEncoded
    @POST
    Call<AuthResponse> authHuawei(@Url String url, @Field("id_token") String idToken, @Field("uid") String uid,
            @Field("email") String email, @Field("name") String name, @FieldMap Map<String, String> params);
}
