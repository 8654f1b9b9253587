/*
 * Suspending two-argument lambda bound to a PeriodViewModel. invoke copies it through create with
 * the given coroutine scope, then runs invokeSuspend on the copy. invokeSuspend hands two
 * FlowRunner instances, with that scope, to be.g0_2.y. Kind 0 uses FlowRunner kinds 0 and 1, and
 * any other kind uses kinds 3 and 4.
 */
package app.async;

public final class PlaybackSuspendLambda extends id.i_2 implements qd.e_2 {
    /**
     * Set only by create and read by invokeSuspend, so an instance not produced by create sees
     * null here.
     */
    public Object scope;
    public final int kind;
    public final PeriodViewModel owner;

    public PlaybackSuspendLambda(PeriodViewModel periodViewModel, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.owner = periodViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Any non-zero kind becomes 1 in the copy. This keeps the behaviour, because invokeSuspend
        // sends every non-zero kind to its default branch.
        switch (this.kind) {
            case 0:
                PlaybackSuspendLambda playbackSuspendLambda = new PlaybackSuspendLambda(this.owner, continuation, 0);
                playbackSuspendLambda.scope = obj;
                return playbackSuspendLambda;
            default:
                PlaybackSuspendLambda playbackSuspendLambda2 = new PlaybackSuspendLambda(this.owner, continuation, 1);
                playbackSuspendLambda2.scope = obj;
                return playbackSuspendLambda2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (i) {
            case 0:
                // Both branches run on a fresh copy and never on this instance, so invoke never
                // reads the receiver's own scope field.
                return ((PlaybackSuspendLambda) create(coroutineScope, continuation)).invokeSuspend(cd.b0_2.a);
            default:
                return ((PlaybackSuspendLambda) create(coroutineScope, continuation)).invokeSuspend(cd.b0_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        PeriodViewModel periodViewModel = this.owner;
        switch (i) {
            case 0:
                kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the value resumed with is a failure result, before any FlowRunner is
                // created.
                kotlin.ResultKt.throwOnFailure(obj);
                be.g0_2.y(coroutineScope, null, new FlowRunner(periodViewModel, null, 0), 3);
                // The first call's result is discarded, and only the second call's result is
                // returned.
                return be.g0_2.y(coroutineScope, null, new FlowRunner(periodViewModel, null, 1), 3);
            default:
                kotlinx.coroutines.CoroutineScope coroutineScope2 = (kotlinx.coroutines.CoroutineScope) this.scope;
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                be.g0_2.y(coroutineScope2, null, new FlowRunner(periodViewModel, null, 3), 3);
                return be.g0_2.y(coroutineScope2, null, new FlowRunner(periodViewModel, null, 4), 3);
        }
    }
}
