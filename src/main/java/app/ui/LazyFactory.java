/*
 * Action that builds, per kind, an object tied to an AppState. Kind 0 makes an EventObserver
 * already registered with the state's event source. Any other kind makes a BackDispatcher wrapping
 * an object built from the owner.
 */
package app.ui;

import app.events.EventObserver;

import app.functions.Action;

public final class LazyFactory implements Action
{
    public final int kind;
    public final AppState owner;
    
    public LazyFactory(final AppState owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return new BackDispatcher(new androidx.lifecycle.g0_2(this.owner, 10));
            }
            case 0: {
                final EventObserver observer = new EventObserver();
                // Registration happens before the observer is returned, so callers get it already
                // subscribed.
                this.owner.getEventSource().register(observer);
                return observer;
            }
        }
    }
}
