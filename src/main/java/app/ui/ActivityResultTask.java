/*
 * Runnable that performs one of three deferred result deliveries, chosen by kind. Kind 0 maps a
 * request code to its key in a ResultRegistry. It then either gives the synchronous result to the
 * registered callback or, with no callback, parks it in parsedPendingResults. Kind 1 turns an
 * IntentSender.SendIntentException into a result intent for the registry. Any other kind hands the
 * payload to a Dispatcher's receiver.
 */
package app.ui;

import android.content.Intent;
import android.content.IntentSender;

import app.contract.SynchronousResult;

import app.delivery.Dispatcher;
import app.delivery.ResultReceiver;

import app.result.CallbackAndContract;
import app.result.ResultCallback;

public final class ActivityResultTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;

    public ActivityResultTask(Object target, int index, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
        case 0: {
            ResultRegistry registry = (ResultRegistry) this.target;
            Object obj = ((SynchronousResult) this.payload).value;
            // A request code with no registered key drops the result.
            String key = (String) registry.rcToKey.get(this.index);
            if (key != null) {
                CallbackAndContract entry = (CallbackAndContract) registry.keyToCallback.get(key);
                // With no callback registered yet, the raw pending entry is removed and the parsed
                // value is stored under the key instead.
                if ((entry != null ? entry.callback : null) == null) {
                    registry.pendingResults.remove(key);
                    registry.parsedPendingResults.put(key, obj);
                }
                else {
                    ResultCallback callback = entry.callback;
                    // The callback fires only if the key was still marked as launched; removing it
                    // means a repeat delivery for the same launch is ignored.
                    if (registry.launchedKeys.remove(key)) {
                        callback.onActivityResult(obj);
                    }
                }
            }
            return;
        }
        case 1: {
            ResultRegistry registry = (ResultRegistry) this.target;
            IntentSender.SendIntentException ex = (IntentSender.SendIntentException) this.payload;
            Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex);
            // The intent is dispatched with result code 0 and carries the exception as an extra.
            registry.dispatchResult(this.index, 0, intent);
            return;
        }
        default: {
            Dispatcher dispatcher = (Dispatcher) this.target;
            ((ResultReceiver) dispatcher.receiver).deliver(this.index, this.payload);
            return;
        }
    }
    }
}
