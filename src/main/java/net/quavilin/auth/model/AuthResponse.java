package net.quavilin.auth.model;

import com.google.gson.annotations.SerializedName;

/** A sign-in reply: on success the session token and the profile fields stored with it. */
public class AuthResponse extends AuthSimpleResponse {
    /** The password does not match. */
    public static final long WRONG_PASSWORD = 11;
    /** The account has no password yet. */
    public static final long NO_PASSWORD = 12;
    /** The e-mail code does not match. */
    public static final long WRONG_CODE = 21;

    public String token;
    public String login;
    public String name;
    @SerializedName("url_profile")
    public String urlProfile;
    @SerializedName("avatar_img_path")
    public String avatarPath;
}
