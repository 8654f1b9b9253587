/*
 * Runs coroutine bodies that finish without suspending. Kind 0 takes a Boolean and, in this build,
 * only checks the resume value. Kind 1 clears a MutableState. Kind 2 turns on edge-to-edge for
 * MainActivity, with dark or light bars chosen by flag. invoke always builds a fresh instance
 * through create and calls invokeSuspend on it at once, so each call starts from copied state
 * rather than reusing this object.
 */
package app.dispatch;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import net.quavilin.your_territory.MainActivity;

/**
 * One suspend lambda type carries three bodies. The constructor used fixes kind and the target
 * type: 0 takes a StateHolder, 1 a MutableState, and 2 the activity.
 */
public final class MainActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object target;
    /**
     * For kinds 1 and 2 it is fixed by the constructor and copied by create; for kind 0 it is set
     * after construction from the Boolean given to create.
     */
    public boolean flag;

    public MainActivityCoroutine(MutableState mutableStateHolder, boolean flag, Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.target = mutableStateHolder;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                // The kind 0 constructor has no flag parameter, so the Boolean argument is unboxed
                // and assigned afterwards; a null argument throws NullPointerException.
                MainActivityCoroutine mainActivityCoroutine = new MainActivityCoroutine(this.target, continuation);
                mainActivityCoroutine.flag = ((Boolean) obj).booleanValue();
                return mainActivityCoroutine;
            }
            case 1:
                // The scope argument is ignored, and this instance's flag is carried over
                // unchanged.
                return new MainActivityCoroutine((MutableState) this.target, this.flag, continuation);
            default:
                // Serves kind 2; note that the argument order here is flag then activity, the
                // reverse of kind 1's state then flag.
                return new MainActivityCoroutine(this.flag, (MainActivity) this.target, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // The Boolean is unboxed and boxed again so that create receives a Boolean,
                // matching what create casts to.
                MainActivityCoroutine mainActivityCoroutine = (MainActivityCoroutine) create(Boolean.valueOf(booleanValue), (Continuation) obj2);
                Unit unitValue = Unit.INSTANCE;
                // The invokeSuspend result is discarded; no branch suspends, so invoke always
                // returns Unit.
                mainActivityCoroutine.invokeSuspend(unitValue);
                return unitValue;
            }
            case 1: {
                MainActivityCoroutine mainActivityCoroutine = (MainActivityCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unitValue = Unit.INSTANCE;
                mainActivityCoroutine.invokeSuspend(unitValue);
                return unitValue;
            }
            default: {
                MainActivityCoroutine mainActivityCoroutine = (MainActivityCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unitValue = Unit.INSTANCE;
                mainActivityCoroutine.invokeSuspend(unitValue);
                return unitValue;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SystemBarStyle systemBarStyle;
        switch (this.kind) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows only when the resume value is a Kotlin Result failure;
                // invoke passes Unit, so on that path it returns normally.
                ResultKt.throwOnFailure(obj);
                // The holder is reset only when false arrives. A true value leaves it untouched.
                // The target's class (app.material.StateHolder, a library holder) is not identified,
                // so its call stays out of the build:
                // if (!this.flag) {
                //     ((StateHolder) this.target).resetInternal();
                // }
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState stateHolder = (MutableState) this.target;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // As in ActionRunner kind 6, the state is written only when it holds a value.
                if (stateHolder.getValue() != null) {
                    stateHolder.setValue(null);
                }
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Dark or light bars with a transparent scrim. The same instance is passed for both
                // system bars.
                if (this.flag) {
                    systemBarStyle = SystemBarStyle.Companion.dark(0);
                } else {
                    systemBarStyle = SystemBarStyle.Companion.light(0, 0);
                }
                EdgeToEdge.enable((MainActivity) this.target, systemBarStyle, systemBarStyle);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Leaves flag false until create assigns the incoming Boolean.
     */
    public MainActivityCoroutine(Object stateHolder, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.target = stateHolder;
    }

    public MainActivityCoroutine(boolean flag, MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.kind = 2;
        this.flag = flag;
        this.target = activity;
    }
}
