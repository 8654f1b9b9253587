package app.dispatch;

import android.content.Context;
import android.os.Bundle;
import android.view.textclassifier.TextClassificationManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.auth.CoroutineLambda;
// Out of the build for now: the imports of the kinds commented below (each with its reason); kinds 1, 4 and 5 compile, and kind 4 runs.
/*
import app.compat.TextClassifierConfig;
*/
import kotlin.coroutines.Continuation;
import app.coroutine.MutableStateHolder;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.CoroutineScopes;
import app.coroutines.UnknownOwnerException;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
/*
import app.firebase.FirebaseHolder;
*/
import app.functions.SuspendFunction2;
import app.games.ui.LocationRequestContinuation;
import app.games.ui.MapViewModel;
import app.home.HomeViewModel;
/*
import app.home.RefreshJob;
*/
/*
import app.io.BufferedSource;
*/
import app.lang.UnitValue;
/*
import app.log.Logger;
*/
/*
import app.material.StateHolder;
*/
/*
import app.metrics.LogUtils;
*/
import app.stats.ui.StatsPanels;
import app.territories.ui.WalkUploadViewModel;
/*
import app.textfield.ClassifierTask;
*/
/*
import app.values.ValueHolder;
*/
import app.walk.AppRepository;
/*
import app.util.ExceptionUtils;
*/
import id.SuspendLambda;
import okhttp3.Response;
import okhttp3.ResponseBody;
/*
import okhttp3.internal.Internal;
*/
/*
import okhttp3.internal._UtilJvmKt;
*/

/**
 * One suspend lambda type carries nine bodies. The value of kind picks the body, and target must
 * be the type its branch casts to. create rebuilds the lambda with the same target and kind.
 */
public final class TaskCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final int kind;
    public final Object target;

    public TaskCoroutine(Object obj, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            // Out of the build for now: `app.material.StateHolder` (material3's tooltip state) is held by no file.
            /*
            case 0:
                return new TaskCoroutine((StateHolder) this.target, continuation, 0);
            */
            case 1:
                return new TaskCoroutine((MutableStateHolder) this.target, continuation, 1);
            case 2:
                return new TaskCoroutine((Response) this.target, continuation, 2);
            // Out of the build for now: `app.values.ValueHolder` is held by no file.
            /*
            case 3:
                return new TaskCoroutine((ValueHolder) this.target, continuation, 3);
            */
            case 4:
                return new TaskCoroutine((MapViewModel) this.target, continuation, 4);
            case 5:
                return new TaskCoroutine((WalkUploadViewModel) this.target, continuation, 5);
            case 6:
                return new TaskCoroutine((HomeViewModel) this.target, continuation, 6);
            // Out of the build for now: `app.textfield.ClassifierTask` (foundation's text-classification task) is held by no file.
            /*
            case 7:
                return new TaskCoroutine((ClassifierTask) this.target, continuation, 7);
            */
            // Kinds 0, 3 and 7 keep their kind and target while their types are out of the build.
            case 0:
            case 3:
            case 7:
                return new TaskCoroutine(this.target, continuation, this.kind);
            // Every kind above 7 is rebuilt as kind 8 with target cast to String, so it runs the
            // route-to-analytics body.
            default:
                return new TaskCoroutine((String) this.target, continuation, 8);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                // create ignores its first argument. The body runs at once, and for this kind
                // invoke returns Unit and discards the body's result.
                TaskCoroutine coroutine = (TaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Object unitValue = UnitValue.INSTANCE;
                coroutine.invokeSuspend(unitValue);
                return unitValue;
            }
            case 1: {
                TaskCoroutine coroutine = (TaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Object unitValue = UnitValue.INSTANCE;
                coroutine.invokeSuspend(unitValue);
                return unitValue;
            }
            case 2:
                // Kinds 2, 3 and 7 return the body's own result: the response text, the holder, or
                // the new classification session.
                return ((TaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
            // Out of the build for now: `app.values.ValueHolder` is held by no file.
            /*
            case 3:
                return ((TaskCoroutine) create((ValueHolder) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
            */
            case 4: {
                TaskCoroutine coroutine = (TaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Object unitValue = UnitValue.INSTANCE;
                coroutine.invokeSuspend(unitValue);
                return unitValue;
            }
            case 5: {
                TaskCoroutine coroutine = (TaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Object unitValue = UnitValue.INSTANCE;
                coroutine.invokeSuspend(unitValue);
                return unitValue;
            }
            case 6: {
                TaskCoroutine coroutine = (TaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Object unitValue = UnitValue.INSTANCE;
                coroutine.invokeSuspend(unitValue);
                return unitValue;
            }
            case 7:
                return ((TaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
            default: {
                TaskCoroutine coroutine = (TaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Object unitValue = UnitValue.INSTANCE;
                coroutine.invokeSuspend(unitValue);
                return unitValue;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.kind) {
                // Out of the build for now: kind 0 resets material3's tooltip state (`StateHolder.resetInternal`, internal).
                /*
                case 0: {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // No branch suspends, so each body finishes inside the first invokeSuspend
                    // call. The resume value goes through throwIfError before target is touched.
                    StatsPanels.throwIfError(obj);
                    ((StateHolder) this.target).resetInternal();
                    return UnitValue.INSTANCE;
                }
                */
                case 1: {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    StatsPanels.throwIfError(obj);
                    ((MutableStateHolder) this.target).setValue(null);
                    return UnitValue.INSTANCE;
                }
                // Out of the build for now: kind 2 reads okhttp's `Response` body under R8 names (`y`, `r()`, `_UtilJvmKt.f`, `Internal.a`) over `app.io.BufferedSource`; kind 3 `app.values.ValueHolder` (held by no file).
                /*
                case 2: {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    StatsPanels.throwIfError(obj);
                    // The whole response body is read into one String. The source is closed on
                    // both the success path and the failure path.
                    ResponseBody body = ((Response) this.target).y;
                    BufferedSource source = body.r();
                    String text;
                    try {
                        text = source.readString(_UtilJvmKt.f(source, Internal.a(body.g())));
                    } catch (Throwable readError) {
                        // Close the source but keep the read failure as the primary error
                        try {
                            source.close();
                        } catch (Throwable closeError) {
                            // A failure while closing is attached to the read failure rather than
                            // replacing it.
                            ExceptionUtils.addSuppressed(readError, closeError);
                        }
                        throw readError;
                    }
                    source.close();
                    return text;
                }
                case 3: {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    StatsPanels.throwIfError(obj);
                    return (ValueHolder) this.target;
                }
                */
                case 4: {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    StatsPanels.throwIfError(obj);
                    MapViewModel mapViewModel = (MapViewModel) this.target;
                    // The location request is launched as a separate coroutine, so this body
                    // returns without waiting for it.
                    CoroutineScopes.launch(androidx.lifecycle.t0_2.g(mapViewModel), null, new LocationRequestContinuation(mapViewModel, (Continuation) null, 1), 3);
                    return UnitValue.INSTANCE;
                }
                // Out of the build for now: kind 5 reads WalkUploadViewModel's `uploader` as a field (a Kotlin property: private to Java) and launches app/auth/CoroutineLambda 10, which stands as a comment there (`sync.SyncController` is held by no file).
                /*
                case 5: {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    StatsPanels.throwIfError(obj);
                    WalkUploadViewModel walkUploadViewModel = (WalkUploadViewModel) this.target;
                    // refresh runs synchronously, before the launched coroutine is even scheduled.
                    walkUploadViewModel.uploader.refresh();
                    CoroutineScopes.launch(androidx.lifecycle.t0_2.g(walkUploadViewModel), null, new CoroutineLambda(walkUploadViewModel, (Continuation) null, 10), 3);
                    return UnitValue.INSTANCE;
                }
                */
                // Out of the build for now: kind 6 builds `app.home.RefreshJob` as a class (app/home/RefreshJob.kt holds extension functions) and calls a static `AppRepository.refreshIfStale` (a member); kind 7 `ClassifierTask` with `app.compat.TextClassifierConfig`; the default (the screen_view event) `app.firebase.FirebaseHolder`, `app.log.Logger`, `app.metrics.LogUtils` and FirebaseAnalytics' private delegate `a.c`. None is held by a file.
                /*
                case 6: {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    StatsPanels.throwIfError(obj);
                    HomeViewModel homeViewModel = (HomeViewModel) this.target;
                    AppRepository.refreshIfStale(homeViewModel.repository, "\u0433\u043b\u0430\u0432\u043d\u044b\u0439 \u044d\u043a\u0440\u0430\u043d");
                    CoroutineScopes.launch(androidx.lifecycle.t0_2.g(homeViewModel), null, new RefreshJob(homeViewModel, (Continuation2) null, 0), 3);
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    StatsPanels.throwIfError(obj);
                    ClassifierTask classifierTask = (ClassifierTask) this.target;
                    Context context = classifierTask.context;
                    TextClassificationManager systemService = context.getSystemService(TextClassificationManager.class);
                    // Only ordinals 0 and 1 map to a widget type. Any later constant added to the
                    // enum throws UnknownOwnerException here.
                    int ordinal = classifierTask.kind.ordinal();
                    String str;
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            str = "textview";
                        } else {
                            throw new UnknownOwnerException(false);
                        }
                    } else {
                        str = "edittext";
                    }
                    // The session is stored on the task as well as returned, so both hold the same
                    // instance.
                    TextClassifierConfig.checkApi();
                    return classifierTask.session = systemService.createTextClassificationSession(TextClassifierConfig.newContextBuilder(context.getPackageName(), str).build());
                }
                default: {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    StatsPanels.throwIfError(obj);
                    // A null route, or one not listed below, logs nothing.
                    String route = (String) this.target;
                    // Maps a navigation route to its analytics screen name
                    String str = null;
                    if (route != null) {
                        // The hash cases must equal String.hashCode of the literal beneath them,
                        // and equals guards against collisions. A new route needs both values.
                        // Patterned routes match only their template text, such as
                        // "trackDetail/{id}", and never a filled-in path.
                        switch (route.hashCode()) {
                            case -1769575221:
                                if (route.equals("gameFind")) {
                                    str = "game_find";
                                }
                                break;
                            case -778001329:
                                if (route.equals("gameDetail/{id}?preview={preview}")) {
                                    str = "game_detail";
                                }
                                break;
                            case -309425751:
                                if (route.equals("profile")) {
                                    str = "profile";
                                }
                                break;
                            case -94588637:
                                if (route.equals("statistics")) {
                                    str = "statistics";
                                }
                                break;
                            case 107868:
                                if (route.equals("map")) {
                                    str = "map";
                                }
                                break;
                            case 3208415:
                                if (route.equals("home")) {
                                    str = "home";
                                }
                                break;
                            case 98120385:
                                if (route.equals("games")) {
                                    str = "games";
                                }
                                break;
                            case 167418766:
                                if (route.equals("gameCreate")) {
                                    str = "game_create";
                                }
                                break;
                            case 693751066:
                                if (route.equals("trackDetail/{id}")) {
                                    str = "track_detail";
                                }
                                break;
                            case 926934164:
                                if (route.equals("history")) {
                                    str = "history";
                                }
                                break;
                            case 1434631203:
                                if (route.equals("settings")) {
                                    str = "settings";
                                }
                                break;
                        }
                    }
                    if (str != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("screen_name", str);
                        // Analytics may not be initialised yet. In that case only the local log
                        // receives the event.
                        FirebaseAnalytics firebaseAnalytics = FirebaseHolder.analytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.a.c((String) null, "screen_view", bundle, false);
                        }
                        Logger.INSTANCE.tag("Analytics");
                        LogUtils.logEvent("screen_view", bundle);
                    }
                    return UnitValue.INSTANCE;
                }
                */
                default:
                    throw new IllegalStateException("TaskCoroutine kind " + kind + " is not in the build");
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, propagates unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased, so this always throws and never returns. The return type only lets
     * callers write throw in front of it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
