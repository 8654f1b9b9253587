/*
 * Suspended-call state for GameApiClient.createGame. L$0 and I$0 keep locals across suspension.
 * Resuming stores the result, sets label's sign bit to flag a resume, and re-enters createGame
 * with this object.
 */
package app.network;

import app.network.dto.e1_2;

public final class FetchContinuation extends id.c_2 {
    public e1_2 L$0;
    public int     I$0;
    public Object  result;
    public int label;
    public final GameApiClient owner;

    public FetchContinuation(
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
        return this.owner.createGame(null, null, 0.0D, 0.0D, 0, null, this);
    }
}
