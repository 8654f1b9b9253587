package app.ui;

import app.callback.CallbackAction;

import app.fragment.FragmentManager;

import app.navigation.NavController;

import net.quavilin.auth.AuthActivity;

/**
 * Back callback whose behaviour depends on kind; the target type must match it: 0 CallbackAction,
 * 1 u_2, 2 FragmentManager, 3 AuthActivity, any other NavController.
 */
public final class DispatchTask extends BackCallback {
    public final int kind;
    public final Object target;

    public DispatchTask(Object target, int kind) {
        // This constructor starts the callback enabled.
        super(true);
        this.kind = kind;
        this.target = target;
    }

    /**
     * This constructor starts the callback disabled; the enabled argument is ignored.
     */
    public DispatchTask(Object target, boolean enabled, int kind) {
        super(false);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleBackCancelled() {
        // Only kind 1 reacts to cancel, progress and start events; the other kinds act only on the
        // press itself.
        switch (kind) {
            case 1: {
                ((com.google.android.gms.internal.firebase_auth_api.u_2) this.target).l();
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void handleBackPressed() {
        switch (kind) {
            case 0: {
                ((CallbackAction) this.target).invoke(this);
                return;
            }
            case 1: {
                ((com.google.android.gms.internal.firebase_auth_api.u_2) this.target).m();
                return;
            }
            case 2: {
                FragmentManager manager = (FragmentManager) this.target;
                // Pending actions run before the check, so the callback's enabled state reflects
                // them.
                manager.execPendingActions(true);
                if (manager.backCallback.enabled) {
                    manager.popBackStackImmediate();
                } else {
                    manager.backDispatcherOwner.getBackDispatcher().onBackPressed();
                }
                return;
            }
            case 3: {
                AuthActivity activity = (AuthActivity) this.target;
                int marker = AuthActivity.marker;
                activity.handleBack();
                return;
            }
            default: {
                ((NavController) this.target).popBackStack();
                return;
            }
        }
    }

    @Override
    public void handleBackProgressed(BackEvent backEvent) {
        switch (kind) {
            case 1: {
                ((com.google.android.gms.internal.firebase_auth_api.u_2) this.target).n(backEvent);
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void handleBackStarted(BackEvent backEvent) {
        switch (kind) {
            case 1: {
                ((com.google.android.gms.internal.firebase_auth_api.u_2) this.target).o();
                return;
            }
            default: {
                return;
            }
        }
    }
}
