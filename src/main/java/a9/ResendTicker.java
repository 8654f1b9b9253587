package a9;

import net.quavilin.auth.AuthActivity;

/** Ticks the code-resend countdown once a second until it runs out. */
public final class ResendTicker implements Runnable {
    public final AuthActivity activity;
    public final int kind;

    public ResendTicker(AuthActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.updateResendTimer()) {
            activity.handler.postDelayed(this, 1000L);
        }
    }
}
