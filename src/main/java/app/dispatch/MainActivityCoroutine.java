package app.dispatch;

import app.continuation.Continuation2;
import app.coroutine.MutableStateHolder;
import app.coroutines.CoroutineScope;
import app.coroutines2.CoroutineSingletons;
import app.functions.SuspendFunction2;
import app.lang.UnitValue;
import app.material.StateHolder;
import app.stats.ui.StatsPanels;
import app.ui.EdgeToEdge;
import app.ui.ResultSelector;
import geo.StatusBarStyle;
import id.SuspendLambda;
import net.quavilin.your_territory.MainActivity;

/**
 * One suspend lambda type carries three bodies. The constructor used fixes kind and the target
 * type: 0 takes a StateHolder, 1 a MutableStateHolder, and 2 the activity.
 */
public final class MainActivityCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final int kind;
    public final Object target;
    /**
     * flag is not final because kind 0 receives it from create's argument, not from its
     * constructor.
     */
    public boolean flag;

    public MainActivityCoroutine(MutableStateHolder mutableStateHolder, boolean flag, Continuation2 continuation) {
        super(2, continuation);
        this.kind = 1;
        this.target = mutableStateHolder;
        this.flag = flag;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        switch (this.kind) {
            case 0: {
                MainActivityCoroutine mainActivityCoroutine = new MainActivityCoroutine((StateHolder) this.target, continuation);
                // Only kind 0 uses the first argument, and it must be a Boolean. The other kinds
                // ignore it and keep the flag captured at construction.
                mainActivityCoroutine.flag = ((Boolean) obj).booleanValue();
                return mainActivityCoroutine;
            }
            case 1:
                return new MainActivityCoroutine((MutableStateHolder) this.target, this.flag, continuation);
            default:
                return new MainActivityCoroutine(this.flag, (MainActivity) this.target, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MainActivityCoroutine mainActivityCoroutine = (MainActivityCoroutine) create(Boolean.valueOf(booleanValue), (Continuation2) obj2);
                UnitValue unitValue = UnitValue.INSTANCE;
                mainActivityCoroutine.invokeSuspend(unitValue);
                return unitValue;
            }
            case 1: {
                MainActivityCoroutine mainActivityCoroutine = (MainActivityCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
                UnitValue unitValue = UnitValue.INSTANCE;
                mainActivityCoroutine.invokeSuspend(unitValue);
                return unitValue;
            }
            default: {
                MainActivityCoroutine mainActivityCoroutine = (MainActivityCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
                UnitValue unitValue = UnitValue.INSTANCE;
                mainActivityCoroutine.invokeSuspend(unitValue);
                return unitValue;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultSelector systemBarStyle;
        switch (this.kind) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                StatsPanels.throwIfError(obj);
                // The holder is reset only when false arrives. A true value leaves it untouched.
                if (!this.flag) {
                    ((StateHolder) this.target).resetInternal();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                MutableStateHolder stateHolder = (MutableStateHolder) this.target;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                StatsPanels.throwIfError(obj);
                // The value is written only when it is non-null, so an already-empty holder sees
                // no write.
                if (stateHolder.getValue() != null) {
                    stateHolder.setValue(null);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                StatsPanels.throwIfError(obj);
                // Each flag value builds a different ResultSelector. The same instance is passed
                // for both system bars.
                if (this.flag) {
                    systemBarStyle = new ResultSelector(0, 0, 2, new StatusBarStyle(3));
                } else {
                    systemBarStyle = new ResultSelector(0, 0, 1, new StatusBarStyle(2));
                }
                EdgeToEdge.enable((MainActivity) this.target, systemBarStyle, systemBarStyle);
                return UnitValue.INSTANCE;
            }
        }
    }

    public MainActivityCoroutine(StateHolder stateHolder, Continuation2 continuation) {
        super(2, continuation);
        this.kind = 0;
        this.target = stateHolder;
    }

    public MainActivityCoroutine(boolean flag, MainActivity activity, Continuation2 continuation) {
        super(2, continuation);
        this.kind = 2;
        this.flag = flag;
        this.target = activity;
    }
}
