/*
 * Suspended-call state for GameApiClient.sendRequest, keeping a String, an me.a_2, a Closeable and
 * an Integer across suspension. Resuming stores the result, sets label's sign bit and re-enters
 * sendRequest with this object.
 */
package app.network;

import java.io.Closeable;

public final class StreamContinuation extends id.c_2 {
    public String    L$0;
    public me.a_2    L$1;
    public Closeable L$2;
    public Integer   L$3;
    public Object    result;
    public int label;
    public final GameApiClient owner;

    public StreamContinuation(
            GameApiClient owner,
            gd.c_2 completion
    ) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendRequest(null, null, null, null, this);
    }
}
