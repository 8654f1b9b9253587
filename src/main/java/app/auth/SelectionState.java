/*
 * Holds a Boolean state flow that starts FALSE and is set by updateSelection to whether
 * AuthManager currently returns a non-empty token; derivedFlag is a read-only view of the same
 * flow.
 */
package app.auth;

import app.auth2.AuthManager;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SelectionState {

    public final MutableStateFlow<Boolean> stateFlag = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final StateFlow<Boolean> derivedFlag = FlowKt.asStateFlow(stateFlag);

    public final void updateSelection() {
        // An empty token gives FALSE; a null token throws NullPointerException before the flow
        // changes.
        boolean z = !AuthManager.getToken().isEmpty();
        MutableStateFlow<Boolean> stateFlag = this.stateFlag;
        stateFlag.getClass();
        stateFlag.setValue(Boolean.valueOf(z));
    }
}
