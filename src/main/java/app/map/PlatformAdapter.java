/*
 * Adapter whose single target field plays a different role depending on the constructor. The
 * reference constructors store a weak reference or a plain object. The int constructor stores
 * NodeWriter.stateOf(false) for 4, and a 16-slot scroll-request vector for any other value. Each
 * interface method casts target to the type it needs, so an instance only works for the methods
 * that match how it was built. cancelRequests and completeAll both drain the request vector.
 */
package app.map;

import android.os.Bundle;

import app.analytics.AnalyticsEventListener;
import app.animation.ComposeStateDefaults;
import app.animation.DecaySpec;
import app.checks.Checks;
import app.collections.ObjectVector;
import app.core.UnitValue;
import app.coroutine.NodeWriter;
import app.coroutines.CancellableTask;
import app.coroutines2.CoroutineSingletons;
import app.eventlog.EventLogger;
import app.eventlog.EventLoggerImpl;
import app.fling.FlingBehavior;
import app.fling.FlingCallback;
import app.fling.FlingResult;
import app.functions.Action;
import app.functions.Action2;
import app.layout.IntBounds;
import app.layout.LayoutDir;
import app.layout.PackedSize;
import app.mapkeys.MapKey;
import app.media.SizedEntry;
import app.popup.PopupPositionProvider;
import app.positioning.PositionUtils;
import app.ranges.IndexRange;
import app.scroll.ScrollContext;
import app.scroll.ScrollRequest;
import app.sizing.SizeProvider;
import app.ui.util.FlingAnimator;
import app.ui2.ComposeHelpers;

import java.lang.ref.WeakReference;
import java.util.concurrent.CancellationException;

public final class PlatformAdapter implements SizeProvider, AnalyticsEventListener, FlingBehavior, PopupPositionProvider {

    public final Object target;

    public PlatformAdapter(MapKey target) {
        this.target = new WeakReference<>(target);
    }

    /**
     * Forwards the bundle to logEvent with origin "clx" and event name "_ae".
     */
    @Override
    public void logAdEvent(Bundle bundle) {
        ((EventLoggerImpl) (EventLogger) target).logEvent("clx", "_ae", bundle);
    }

    public PlatformAdapter(Object target) {
        this.target = target;
    }

    public PlatformAdapter(int i) {
        switch (i) {
            case 4:
                this.target = NodeWriter.stateOf(Boolean.FALSE);
                return;
            default:
                this.target = new ObjectVector(new ScrollRequest[16]);
                return;
        }
    }

    @Override
    public long calculatePopupPosition(IntBounds anchorBounds, long windowSize, LayoutDir layoutDirection, long popupContentSize) {
        // target must be an Action whose result is a PackedSize. Its high 32 bits are added to the
        // anchor's left edge and its low 32 bits to the anchor's top edge.
        long confirmedWindowSize = ((PackedSize) ((Action) target).invoke()).value;

        var maxScreenSize = (int) (confirmedWindowSize >> 32);
        var screenHeight = (int) (confirmedWindowSize & 0xffffffffL);
        var popupWidth = (int) (popupContentSize >> 32);
        var popupHeight = (int) (popupContentSize & 0xffffffffL);
        var anchorWidth = (int) (windowSize >> 32);
        var anchorHeight = (int) (windowSize & 0xffffffffL);

        // The horizontal placement follows the layout direction. The vertical placement always
        // uses the true branch.
        var paddingX = PositionUtils.place(
                anchorBounds.left + maxScreenSize, popupWidth, anchorWidth, layoutDirection == LayoutDir.Ltr
        );
        var paddingY = PositionUtils.place(
                anchorBounds.top + screenHeight, popupHeight, anchorHeight, true
        );

        // x goes in the high 32 bits and y in the low 32. Example: x 10 and y 20 give (10 << 32) |
        // 20. The mask keeps a negative y from spilling its sign into x.
        return ((long) paddingX << 32) | ((long) paddingY & 0xffffffffL);
    }

    @Override
    public Object fling(ScrollContext decayAnimationSpec, Float initialVelocity, Float velocityThreshold, Action2 clampingRange, FlingCallback onAnimating) {
        var value = initialVelocity.floatValue();
        var value2 = velocityThreshold.floatValue();
        var expObj = ComposeStateDefaults.animationState(0.0f, value2, 28);
        var F = Math.abs(value);
        // Takes the size of initialVelocity and the sign of velocityThreshold. Example: -300 and 2
        // give 300.
        var mag = Math.signum(value2) * F;
        var heightDp = FlingAnimator.animateFling(decayAnimationSpec, mag, value, expObj, (DecaySpec) target, clampingRange, onAnimating);

        // The suspension sentinel is returned as is, so the caller suspends. Any other value is
        // the finished FlingResult.
        if (heightDp == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return heightDp;
        }

        return (FlingResult) heightDp;
    }

    @Override
    public long getSizeBytes() {
        return ((SizedEntry) target).size;
    }

    /**
     * The continuations are copied into an array first, so the loop does not read the vector while
     * the cancellations run. Any request still left in the vector afterwards reaches Checks.fail.
     */
    public void cancelRequests(CancellationException cancelRequest) {
        int i = 0;
        ObjectVector requests = (ObjectVector) target;
        int count = requests.size;
        CancellableTask[] tasks = new CancellableTask[count];
        for (int index = 0; index < count; index++) {
            tasks[index] = ((ScrollRequest) requests.items[index]).continuation;
        }
        while (i < count) {
            tasks[i].cancel(cancelRequest);
            i++;
        }
        if (requests.size == 0) {
            return;
        }
        Checks.fail("uncancelled requests present");
    }

    /**
     * Resumes each request's continuation with UnitValue, from indices.start through indices.end
     * inclusive. The vector is cleared only after all of them have resumed.
     */
    public void completeAll() {
        ObjectVector requests = (ObjectVector) target;
        IndexRange indices = ComposeHelpers.untilRange(0, requests.size);
        int i = indices.start;
        int last = indices.end;
        if (i <= last) {
            while (true) {
                ((ScrollRequest) requests.items[i]).continuation.resumeWith(UnitValue.INSTANCE);
                if (i == last) {
                    break;
                } else {
                    i++;
                }
            }
        }
        requests.clear();
    }
}
