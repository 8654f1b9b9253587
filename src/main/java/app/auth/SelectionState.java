package app.auth;

import app.auth2.AuthManager;

import session.FlowFactory;
import session.FlowView;
import session.MutableFlow;

public final class SelectionState {

    public final MutableFlow stateFlag = FlowFactory.create(Boolean.FALSE);
    public final FlowView derivedFlag = new FlowView(stateFlag);

    public final void updateSelection() {
        // True exactly when the current auth token is non-empty. The flag starts false until this
        // runs.
        boolean z = !AuthManager.getToken().isEmpty();
        MutableFlow stateFlag = this.stateFlag;
        stateFlag.getClass();
        stateFlag.updateState(null, Boolean.valueOf(z));
    }
}
