/*
 * Coroutine exception handler that, below API 28, looks up Thread.getUncaughtExceptionPreHandler
 * by reflection and passes the exception to the handler it returns. The lookup runs on first use
 * only. Its result, the Method or null, is cached in preHandler, where the instance itself marks
 * "not looked up yet". From API 28 on, handleException returns at once.
 */
package app.crash;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ExceptionPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this instance until the reflective lookup ran, then the Method found (or null).
    private volatile Object preHandler;

    public ExceptionPreHandler() {
        // Registering under CoroutineExceptionHandler.Key is what makes a coroutine context find
        // this element as its exception handler.
        super(CoroutineExceptionHandler.Key);

        this.preHandler = this;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        Object invoke;

        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }

        Method method;

        final Object object = this.preHandler;
        final boolean cached = object != this;

        if (cached) {
            method = (Method) object;
        } else {
            try {
                method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);

                // Only a public static method is accepted; anything else, or any lookup failure,
                // becomes null.
                if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                    method = null;
                }
            } catch (Throwable ignored) {
                method = null;
            }

            // Null is cached as well, so a failed lookup is not retried on later exceptions.
            this.preHandler = method;
        }

        if (method != null) {
            try {
                invoke = method.invoke(null, new Object[0]);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // A failure of the reflective call itself is rethrown wrapped in a
                // RuntimeException.
                throw new RuntimeException(e);
            }
        } else {
            invoke = null;
        }

        Thread.UncaughtExceptionHandler handler = null;

        // A null result, or one that is not an UncaughtExceptionHandler, leaves no handler, and
        // the exception is not passed on.
        if (invoke instanceof Thread.UncaughtExceptionHandler) {
            handler = (Thread.UncaughtExceptionHandler) invoke;
        }

        if (handler != null) {
            final Thread thread = Thread.currentThread();

            handler.uncaughtException(thread, exception);
        }
    }
}
