/*
 * Three-argument suspend lambda whose kind selects one of four bodies. Every body only passes its
 * result to StatsPanels.throwIfError and returns UnitValue.INSTANCE. invoke creates a fresh
 * instance of the same kind, bound to the third argument, which must be a Continuation2. It then
 * runs invokeSuspend on that instance at once and returns UnitValue.INSTANCE without waiting on
 * anything. The first two arguments are only type-checked: kinds 1 and 3 need a TimeValue second
 * argument, kind 2 a Number and kind 3 a PressScope first argument, while kind 0 accepts anything
 * there.
 */
package app.auth;

import app.coroutines2.CoroutineSingletons;
import app.functions.SuspendFunction3;
import app.stats.ui.StatsPanels;

import continuation.Continuation2;

import gestures.PressScope;

import lambdas.SuspendLambdaBase;

import lang.UnitValue;

import units.TimeValue;

public final class FlowSuspendLambda extends SuspendLambdaBase implements SuspendFunction3 {
    /**
     * Copied unchanged into every instance that invoke creates, so the same body runs on each
     * call.
     */
    public final int kind;

    public FlowSuspendLambda(int i, Continuation2 continuation2, int i2) {
        // invoke always passes 3 as the first int.
        super(i, continuation2);
        this.kind = i2;
    }

    @Override // app.functions.SuspendFunction3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                Continuation2 continuation2 = (Continuation2) obj3;
                FlowSuspendLambda flowSuspendLambda = new FlowSuspendLambda(3, continuation2, 0);
                UnitValue unitValue = UnitValue.INSTANCE;
                flowSuspendLambda.invokeSuspend(unitValue);
                return unitValue;
            case 1:
                // The cast to TimeValue throws ClassCastException for any other type before the
                // new instance is made.
                long raw = ((TimeValue) obj2).raw;
                Continuation2 continuation22 = (Continuation2) obj3;
                FlowSuspendLambda flowSuspendLambda2 = new FlowSuspendLambda(3, continuation22, 1);
                UnitValue unitValue2 = UnitValue.INSTANCE;
                flowSuspendLambda2.invokeSuspend(unitValue2);
                return unitValue2;
            case 2:
                ((Number) obj2).floatValue();
                Continuation2 continuation23 = (Continuation2) obj3;
                FlowSuspendLambda flowSuspendLambda3 = new FlowSuspendLambda(3, continuation23, 2);
                UnitValue unitValue3 = UnitValue.INSTANCE;
                flowSuspendLambda3.invokeSuspend(unitValue3);
                return unitValue3;
            default:
                // Kind 3 checks both leading arguments: a PressScope first and a TimeValue second.
                PressScope pressScope = (PressScope) obj;
                long raw2 = ((TimeValue) obj2).raw;
                Continuation2 continuation24 = (Continuation2) obj3;
                FlowSuspendLambda flowSuspendLambda4 = new FlowSuspendLambda(3, continuation24, 3);
                UnitValue unitValue4 = UnitValue.INSTANCE;
                flowSuspendLambda4.invokeSuspend(unitValue4);
                return unitValue4;
        }
    }

    @Override // lambdas.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        // When reached through invoke, the result here is always the UnitValue.INSTANCE that
        // invoke passed in.
        switch (this.kind) {
            case 0:
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                StatsPanels.throwIfError(result);
                return UnitValue.INSTANCE;
            case 1:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                StatsPanels.throwIfError(result);
                return UnitValue.INSTANCE;
            case 2:
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                StatsPanels.throwIfError(result);
                return UnitValue.INSTANCE;
            default:
                CoroutineSingletons suspended4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                StatsPanels.throwIfError(result);
                return UnitValue.INSTANCE;
        }
    }
}
