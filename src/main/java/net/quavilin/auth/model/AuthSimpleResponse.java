package net.quavilin.auth.model;

/** A reply without a session: code null or 0 means success, otherwise error may say why. */
public class AuthSimpleResponse {
    public Long code;
    public String error;
}
