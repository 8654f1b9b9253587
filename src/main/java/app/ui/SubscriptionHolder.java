/*
 * Enabled listener that wraps the given BackDispatcher in a DispatcherAction inside a new Outcome.
 * It registers itself on that Outcome and keeps it as subscription. Enabled changes are ignored.
 */
package app.ui;

import app.core.DispatcherAction;

import app.events.EnabledListener;

import app.state.Outcome;

public final class SubscriptionHolder extends EnabledListener {
    public final Outcome subscription;

    public SubscriptionHolder(BackDispatcher dispatcher) {
        Outcome outcome = new Outcome(new DispatcherAction(dispatcher, 9));
        outcome.addListener(this);
        this.subscription = outcome;
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {}
}
