/*
 * Performs one of thirteen actions on a single target object, chosen by kind when run is called;
 * most of them tear something down. The actions are cancelling a job, unregistering a launcher,
 * clearing hooks, flags and states, cancelling a pending task, closing a session, invoking a
 * wrapped action, and dismissing dialog and popup windows. The constructor pairs an untyped target
 * with a kind, and each branch casts the target to its own type. A kind paired with the wrong
 * target therefore fails with ClassCastException only when run executes, not when the runner is
 * built.
 */
package app.dispatch;

import android.view.ActionMode;

import app.async.PendingTask;
import app.backhandler.LauncherHolder;
import app.coroutine.MutableStateHolder;
import app.coroutine.Task;
import app.coroutines.JobHandle;
import app.effects.ActionWrapper;
import app.flags.ActiveFlag;
import app.foundation.FlagHolder;
import app.foundation.HookHolder;
import app.foundation.LatchHolder;
import app.host.ActionHost;
import app.material.PopupHost;
import app.material.StateHolder;
import app.result.ActivityResultLauncher;
import app.textfield.NodeMeasureResult;
import app.textmenu.ServiceContainer;
import app.ui.game.SessionHandle;
import app.ui.game.SessionHolder;
import app.window.ComposeHostView;
import app.window.PopupPositioner;

public final class ActionRunner implements Task {
    /**
     * Values 0 to 11 pick their own branch; any other value, negative ones included, falls to the
     * default branch and must come with a PopupHost target.
     */
    public final int kind;
    public final Object target;

    public ActionRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                JobHandle job = ((StateHolder) this.target).job;
                // A holder whose job was never set is a no-op here.
                if (job != null) {
                    job.cancel(null);
                }
                return;
            }
            case 1: {
                ActivityResultLauncher launcher = ((LauncherHolder) this.target).launcher;
                // Unlike the other kinds, a missing inner object is an error here rather than a
                // no-op, so the launcher must be set before this runner runs.
                if (launcher == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                launcher.unregister();
                return;
            }
            case 2:
                ((HookHolder) this.target).hook = null;
                return;
            case 3: {
                FlagHolder flagHolder = (FlagHolder) this.target;
                ActiveFlag activeFlag = flagHolder.activeFlag;
                // The shared ActiveFlag is switched off before the reference is dropped, so any
                // other code still holding the same ActiveFlag instance sees it as inactive.
                if (activeFlag != null) {
                    activeFlag.active = false;
                }
                flagHolder.activeFlag = null;
                return;
            }
            case 4:
                ((LatchHolder) this.target).released = true;
                return;
            case 5:
                ((NodeMeasureResult) this.target).updateNode();
                return;
            case 6: {
                MutableStateHolder stateHolder = (MutableStateHolder) this.target;
                // The write happens only when there is something to clear, so an already empty
                // state is never written again.
                if (stateHolder.getValue() != null) {
                    stateHolder.setValue(null);
                }
                return;
            }
            case 7: {
                ServiceContainer container = (ServiceContainer) this.target;
                ActionHost host = container.host;
                PendingTask pendingTask = host.pendingTask;
                // The pending task is cancelled before host.clear runs, and the action mode is
                // finished and then nulled, so a second run finds no action mode to finish.
                if (pendingTask != null) {
                    pendingTask.cancel();
                }
                host.clear();
                ActionMode actionMode = container.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                container.actionMode = null;
                return;
            }
            case 8: {
                // The session is read through a state, and a null value, meaning no open session,
                // skips close.
                SessionHandle session = (SessionHandle) ((SessionHolder) this.target).sessionState.getValue();
                if (session != null) {
                    session.close();
                }
                return;
            }
            case 9:
                ((ActionWrapper) this.target).action.invoke();
                return;
            case 10: {
                ComposeHostView hostView = (ComposeHostView) this.target;
                hostView.dismiss();
                hostView.dialogLayout.disposeComposition();
                return;
            }
            case 11: {
                PopupPositioner popup = (PopupPositioner) this.target;
                popup.disposeComposition();
                androidx.lifecycle.t0_2.i(popup, null);
                // removeViewImmediate takes the popup view out of the window synchronously, after
                // its composition has been disposed above.
                popup.windowManager.removeViewImmediate(popup);
                return;
            }
            default: {
                PopupHost popupHost = (PopupHost) this.target;
                popupHost.dismiss();
                popupHost.layout.disposeComposition();
                return;
            }
        }
    }
}
