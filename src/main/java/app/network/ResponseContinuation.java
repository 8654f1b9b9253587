/*
 * Suspended-call state for GameApiClient.joinGame, keeping one String local in L$0. Resuming
 * stores the result, sets label's sign bit and re-enters joinGame with this object.
 */
package app.network;

public final class ResponseContinuation extends id.c_2 {
    public String  L$0;
    public Object  result;
    public int label;
    public final GameApiClient owner;

    public ResponseContinuation(
            GameApiClient owner,
            id.c_2 completion
    ) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.joinGame(null, null, this);
    }
}
