/*
 * The resumption frame for PerformUploadContinuation.perform. It saves the resume value, sets the
 * top bit of label, and calls perform again with two null arguments and itself as the
 * continuation.
 */
package app.dispatch;

import id.ContinuationImpl;

public final class SliderContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PerformUploadContinuation owner;

    public SliderContinuation(PerformUploadContinuation performUploadContinuation, ContinuationImpl continuation) {
        super(continuation);
        this.owner = performUploadContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.perform((Object) null, (Object) null, this);
    }
}
