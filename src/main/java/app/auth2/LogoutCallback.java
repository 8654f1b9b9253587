package app.auth2;

/** Told by AuthManager.logout once the local session is cleared. */
public interface LogoutCallback {
    void onFinish();
}
