/*
 * Continuation for WalkProcessor.process. Its fields hold the walk, name, flows, updated walk and
 * label across suspension, and resuming re-enters process with this same object.
 */
package actions;

import app.continuation.ContinuationImpl;

import app.walk.Walk;

import session.MutableFlow;

public final class ResumableContinuation extends ContinuationImpl
{
    public Walk walk;
    public String name;
    public MutableFlow firstState;
    public MutableFlow secondState;
    public Walk updatedWalk;
    public Object result;
    public int label;
    public final WalkProcessor owner;
    
    public ResumableContinuation(final WalkProcessor owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit is set on label before process runs again, following the Kotlin coroutine
        // convention for a resumed call.
        this.label |= Integer.MIN_VALUE;
        return WalkProcessor.process(this.owner, this);
    }
}
