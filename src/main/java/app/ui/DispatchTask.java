/*
 * Back-press callback that routes back events to its target according to kind. Only kind 1
 * forwards the whole predictive-back sequence (started, progressed, cancelled, pressed) to another
 * callback. Every other kind acts on the press alone and ignores the other three events. The
 * constructor used decides only whether the callback starts enabled.
 */
package app.ui;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;

import kotlin.jvm.functions.Function1;

import net.quavilin.auth.AuthActivity;

/**
 * Back callback whose behaviour depends on kind; the target type must match it: 0 Function1,
 * 1 another OnBackPressedCallback it forwards to, 2 FragmentManager, 3 AuthActivity, any other NavController.
 */
public final class DispatchTask extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    /**
     * Starts enabled.
     */
    public DispatchTask(Object target, int kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Starts disabled.
     */
    public DispatchTask(Object target, boolean enabled, int kind) {
        super(false);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackCancelled() {
        switch (kind) {
            case 1: {
                ((OnBackPressedCallback) this.target).handleOnBackCancelled();
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 0: {
                ((Function1) this.target).invoke(this);
                return;
            }
            case 1: {
                ((OnBackPressedCallback) this.target).handleOnBackPressed();
                return;
            }
            case 2: {
                FragmentManager manager = (FragmentManager) this.target;
                // Pending transactions run before the check, so the back stack count reflects them.
                // The manager's own dispatcher is private: with an empty back stack nothing is
                // popped.
                manager.executePendingTransactions();
                if (manager.getBackStackEntryCount() > 0) {
                    manager.popBackStackImmediate();
                }
                return;
            }
            case 3: {
                AuthActivity activity = (AuthActivity) this.target;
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
    public void handleOnBackProgressed(BackEventCompat backEvent) {
        switch (kind) {
            case 1: {
                ((OnBackPressedCallback) this.target).handleOnBackProgressed(backEvent);
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void handleOnBackStarted(BackEventCompat backEvent) {
        switch (kind) {
            case 1: {
                ((OnBackPressedCallback) this.target).handleOnBackStarted(backEvent);
                return;
            }
            default: {
                return;
            }
        }
    }
}
