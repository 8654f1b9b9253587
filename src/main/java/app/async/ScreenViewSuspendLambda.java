/*
 * Suspend lambda whose kind selects one of five bodies. invoke ignores the receiver's own state:
 * it builds a fresh instance of the same kind through create and runs invokeSuspend on it at once,
 * and none of the bodies suspend. Kinds 0 and 3 build a screen_view bundle with a fixed screen
 * name and hand it to FirebaseHolder.analytics, when that is set, and to LogUtils.logEvent. Kinds
 * 1 and 2 only pass their result to StatsPanels.throwIfError. Any other kind returns
 * Choreographer.getInstance().
 */
package app.async;

import android.os.Bundle;
import android.view.Choreographer;

import analytics.FirebaseHolder;

import app.coroutines.CoroutineScope;
import app.coroutines2.CoroutineSingletons;
import app.functions.SuspendFunction2;
import app.stats.ui.StatsPanels;

import com.google.firebase.analytics.FirebaseAnalytics;

import continuation.Continuation2;

import lambdas.SuspendLambdaBase;

import lang.UnitValue;

import logging.Logger;

import session.FlowCollector;
import session.FlowReceiver;

import tracking.LogUtils;

public final class ScreenViewSuspendLambda extends SuspendLambdaBase implements SuspendFunction2 {
    /**
     * Selects the body in create, invoke and invokeSuspend, and create copies it into each new
     * instance.
     */
    public final int kind;

    public ScreenViewSuspendLambda(int i, Continuation2 continuation2, int i2) {
        // The first int goes to SuspendLambdaBase; create always passes 2.
        super(i, continuation2);
        this.kind = i2;
    }

    @Override // lambdas.SuspendLambdaBase
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        switch (this.kind) {
            case 0:
                return new ScreenViewSuspendLambda(2, continuation2, 0);
            case 1:
                return new ScreenViewSuspendLambda(2, continuation2, 1);
            case 2:
                return new ScreenViewSuspendLambda(2, continuation2, 2);
            case 3:
                return new ScreenViewSuspendLambda(2, continuation2, 3);
            default:
                return new ScreenViewSuspendLambda(2, continuation2, 4);
        }
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 3 discard the body's result and return UnitValue.INSTANCE; only the
                // default kind returns what invokeSuspend produced, which is the Choreographer.
                ScreenViewSuspendLambda screenViewSuspendLambda = (ScreenViewSuspendLambda) create((CoroutineScope) obj, (Continuation2) obj2);
                UnitValue unitValue = UnitValue.INSTANCE;
                screenViewSuspendLambda.invokeSuspend(unitValue);
                return unitValue;
            case 1:
                ScreenViewSuspendLambda screenViewSuspendLambda2 = (ScreenViewSuspendLambda) create((FlowReceiver) obj, (Continuation2) obj2);
                UnitValue unitValue2 = UnitValue.INSTANCE;
                screenViewSuspendLambda2.invokeSuspend(unitValue2);
                return unitValue2;
            case 2:
                ScreenViewSuspendLambda screenViewSuspendLambda3 = (ScreenViewSuspendLambda) create((FlowCollector) obj, (Continuation2) obj2);
                UnitValue unitValue3 = UnitValue.INSTANCE;
                screenViewSuspendLambda3.invokeSuspend(unitValue3);
                return unitValue3;
            case 3:
                ScreenViewSuspendLambda screenViewSuspendLambda4 = (ScreenViewSuspendLambda) create((CoroutineScope) obj, (Continuation2) obj2);
                UnitValue unitValue4 = UnitValue.INSTANCE;
                screenViewSuspendLambda4.invokeSuspend(unitValue4);
                return unitValue4;
            default:
                return ((ScreenViewSuspendLambda) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
        }
    }

    @Override // lambdas.SuspendLambdaBase
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The incoming result goes to StatsPanels.throwIfError before the bundle is built,
                // so if that call throws, nothing is logged.
                StatsPanels.throwIfError(obj);
                Bundle bundle = new Bundle();
                bundle.putString("screen_name", "game_picker");
                FirebaseAnalytics firebaseAnalytics = FirebaseHolder.analytics;
                // Only the Firebase step depends on FirebaseHolder.analytics being non-null; the
                // tag and LogUtils.logEvent calls below run either way.
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.a.c(null, "screen_view", bundle, false);
                }
                Logger.instance.tag("Analytics");
                LogUtils.logEvent("screen_view", bundle);
                return UnitValue.INSTANCE;
            case 1:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                StatsPanels.throwIfError(obj);
                return UnitValue.INSTANCE;
            case 2:
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                StatsPanels.throwIfError(obj);
                return UnitValue.INSTANCE;
            case 3:
                CoroutineSingletons suspended4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                StatsPanels.throwIfError(obj);
                Bundle bundle2 = new Bundle();
                // Same steps as kind 0, with the screen name cell_info instead of game_picker.
                bundle2.putString("screen_name", "cell_info");
                FirebaseAnalytics firebaseAnalytics2 = FirebaseHolder.analytics;
                if (firebaseAnalytics2 != null) {
                    firebaseAnalytics2.a.c(null, "screen_view", bundle2, false);
                }
                Logger.instance.tag("Analytics");
                LogUtils.logEvent("screen_view", bundle2);
                return UnitValue.INSTANCE;
            default:
                CoroutineSingletons suspended5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                StatsPanels.throwIfError(obj);
                // Choreographer.getInstance returns the calling thread's instance and throws
                // IllegalStateException if that thread has no Looper, so this kind must run on a
                // Looper thread.
                return Choreographer.getInstance();
        }
    }
}
