/*
 * Continuation state for GameDetailViewModel.fetchGameDetail. On each resume it saves the incoming
 * result, sets the sign bit of label and re-enters fetchGameDetail with itself, returning whatever
 * that call returns.
 */
package app.game.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public ee.d1_2 session;
    public final GameDetailViewModel viewModel;

    public RetryContinuation(GameDetailViewModel gameDetailViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = gameDetailViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.fetchGameDetail(this);
    }
}
