/*
 * Lifecycle observer for a BaseActivity with one job per kind. Kind 0 cancels pending input events
 * on the decor view at ON_STOP. Any other kind tears down activity state at ON_DESTROY. Every
 * other event is ignored.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StopCancelObserver implements LifecycleEventObserver {
    public final int kind;

    public final BaseActivity host;

    public StopCancelObserver(BaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (kind) {
        case 0: {
            Activity it = this.host;
            if (event == Lifecycle.Event.ON_STOP) {
                Window window = it.getWindow();
                if (window != null) {
                    // peekDecorView does not create the decor view; if there is none yet, there is
                    // nothing to cancel.
                    View view = window.peekDecorView();
                    if (view == null) {
                        return;
                    }
                    view.cancelPendingInputEvents();
                }
            }
            return;
        }
        default: {
            BaseActivity it = this.host;
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The context helper's context is cleared on every destroy, including one caused
                // by a configuration change.
                it.contextHelper.context = null;
                // The store is cleared only when the activity is not being recreated for a
                // configuration change, so its contents outlive such a change.
                if (!it.isChangingConfigurations()) {
                    it.getStore().clear();
                }
                FullyDrawnReporter reporter = it.drawReporter;
                Activity activity = reporter.activity;
                View decor = activity.getWindow().getDecorView();
                // The fully-drawn reporter is detached both as a posted callback and as a draw
                // listener.
                decor.removeCallbacks(reporter);
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(reporter);
            }
            return;
        }
        }
    }
}
