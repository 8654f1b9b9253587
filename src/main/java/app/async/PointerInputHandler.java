/*
 * Runs one of nine pointer-gesture routines against the stored target, chosen by kind at
 * construction. Kinds 0, 1, 2, 3 and 6 pass a lambda to GestureDetector.awaitGestures. Kind 4 lets
 * the PointerInputNode run a TapLambda itself, kind 5 opens a scope with
 * CoroutineScopes.withScope, and kind 7 and any other value go to TapDetector.detectTaps. Each
 * branch casts target to the type it needs, so a target of the wrong type throws
 * ClassCastException once that branch runs.
 */
package app.async;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.coroutines.CoroutineScopes;
import app.coroutines.FunctionReferenceLambda;
import app.coroutines2.CoroutineSingletons;
import app.dispatch.GestureLambda;
import app.dispatch.PressLambda;
import app.functions.Action;
import app.functions.Action2;
import app.functions.SuspendFunction2;
import app.network.SyncLambda;
import app.ui.dispatch.ValueRef;

import callbacks.TapCallback;

import com.google.android.gms.internal.firebase_auth_api.j3_2;

import contextmenu.ContextMenuState;

import continuation.Continuation2;

import controls.PressHandler;
import controls.TapHandler;
import controls.TrackState;

import drag.DragState;

import gestures.GestureDetector;
import gestures.TapDetector;

import interaction.PressTracker;

import lang.UnitValue;

import nodes.NodeUtils;

import platform.ViewSettings;

import pointer.PointerInputNode;
import pointer.PointerScope;

import scrolling.ScrollerState;

import selection.NodeMeasureResult;
import selection.SelectionRegistry;

import tap.TapLambda;

public final class PointerInputHandler implements PointerInputEventHandler {
    // Selects which gesture handling this instance performs.
    public final int kind;
    /**
     * Untyped payload whose required type depends on kind: SuspendFunction2 for 0,
     * NodeMeasureResult for 1, the receiver of a ContextMenuState.tryShowContextMenu reference for
     * 2, DragState for 3, Action2 for 4, ScrollerState for 5, PressTracker for 6, Action for 7,
     * TrackState otherwise.
     */
    public final Object target;

    /**
     * The constructor takes target first and kind second, the reverse of the field order.
     */
    public PointerInputHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerScope pointerScope, Continuation2 continuation2) {
        switch (this.kind) {
            case 0:
                Object obj = this.target;
                Object objJ = GestureDetector.awaitGestures(pointerScope, new FlingLambda((SuspendFunction2) obj, (Continuation2) null), continuation2);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Any result other than the suspension marker is replaced by UnitValue.INSTANCE,
                // so every branch hands back either COROUTINE_SUSPENDED or Unit and never the
                // inner routine's own value.
                if (objJ != suspended) {
                    objJ = UnitValue.INSTANCE;
                }
                return objJ == suspended ? objJ : UnitValue.INSTANCE;
            case 1:
                Object obj2 = this.target;
                NodeMeasureResult measureResult = (NodeMeasureResult) obj2;
                j3_2 tracker = measureResult.tracker;
                SelectionRegistry registry = measureResult.registry;
                // Case 1 also needs the scope to be a PointerInputNode, because it reads the
                // config of that node's layout node; any other PointerScope implementation throws
                // ClassCastException here.
                PointerInputNode inputNode = (PointerInputNode) pointerScope;
                ViewSettings viewSettings = NodeUtils.layoutNodeOf(inputNode).config;
                // The settings travel to GestureLambda inside a new ValueRef, alongside the
                // tracker and registry taken from the measure result.
                ValueRef valueRef = new ValueRef();
                valueRef.value = viewSettings;
                Object objJ2 = GestureDetector.awaitGestures(pointerScope, new GestureLambda(valueRef, tracker, registry, null), continuation2);
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (objJ2 != suspended2) {
                    objJ2 = UnitValue.INSTANCE;
                }
                return objJ2 == suspended2 ? objJ2 : UnitValue.INSTANCE;
            case 2:
                Object obj3 = this.target;
                // The target becomes the bound receiver of a reference to
                // ContextMenuState.tryShowContextMenu, which TapLambda (selector 0) receives as
                // its callback.
                FunctionReferenceLambda functionReference = new FunctionReferenceLambda(1, obj3, ContextMenuState.class, "tryShowContextMenu", "tryShowContextMenu-k-4lQ0M(J)V", 0, 3);
                Object objJ3 = GestureDetector.awaitGestures(pointerScope, new TapLambda(functionReference, null, 0), continuation2);
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                UnitValue unitValue = UnitValue.INSTANCE;
                if (objJ3 != suspended3) {
                    objJ3 = unitValue;
                }
                return objJ3 == suspended3 ? objJ3 : unitValue;
            case 3:
                // Case 3 passes the DragState through a different GestureLambda constructor, with
                // selector 2.
                Object objJ4 = GestureDetector.awaitGestures(pointerScope, new GestureLambda((DragState) this.target, null, 2), continuation2);
                CoroutineSingletons suspended4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (objJ4 != suspended4) {
                    objJ4 = UnitValue.INSTANCE;
                }
                return objJ4 == suspended4 ? objJ4 : UnitValue.INSTANCE;
            case 4:
                // Case 4 skips GestureDetector: the node runs the TapLambda (selector 1) directly,
                // and its result is kept only when it is the suspension marker.
                Object objN0 = ((PointerInputNode) pointerScope).runPointerBlock(new TapLambda((Action2) this.target, null, 1), continuation2);
                return objN0 == CoroutineSingletons.COROUTINE_SUSPENDED ? objN0 : UnitValue.INSTANCE;
            case 5:
                Object obj4 = this.target;
                // Case 5 wraps the pointer scope and the ScrollerState in a SyncLambda (selector
                // 1) and runs it inside a new coroutine scope.
                Object obj5 = CoroutineScopes.withScope(new SyncLambda(pointerScope, (ScrollerState) obj4, (Continuation2) null, 1), continuation2);
                CoroutineSingletons suspended5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                UnitValue unitValue2 = UnitValue.INSTANCE;
                if (obj5 != suspended5) {
                    obj5 = unitValue2;
                }
                return obj5 == suspended5 ? obj5 : unitValue2;
            case 6:
                Object objJ5 = GestureDetector.awaitGestures(pointerScope, new PressLambda((PressTracker) this.target, (Continuation2) null, 1), continuation2);
                CoroutineSingletons suspended6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (objJ5 != suspended6) {
                    objJ5 = UnitValue.INSTANCE;
                }
                return objJ5 == suspended6 ? objJ5 : UnitValue.INSTANCE;
            case 7:
                // Case 7 passes null as the first handler, wraps the Action in a TapCallback with
                // selector 3, and passes 7 as the final int.
                Object objC = TapDetector.detectTaps(pointerScope, null, new TapCallback(3, (Action) this.target), continuation2, 7);
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (objC != coroutineSingletons) {
                    objC = UnitValue.INSTANCE;
                }
                return objC == coroutineSingletons ? objC : UnitValue.INSTANCE;
            default:
                TrackState trackState = (TrackState) this.target;
                // The same TrackState feeds both the PressHandler and the TapHandler, so press and
                // tap updates land on one object; the final int here is 3, not 7.
                Object objC2 = TapDetector.detectTaps(pointerScope, new PressHandler(trackState, null), new TapHandler(trackState, 2), continuation2, 3);
                CoroutineSingletons suspended7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (objC2 != suspended7) {
                    objC2 = UnitValue.INSTANCE;
                }
                return objC2 == suspended7 ? objC2 : UnitValue.INSTANCE;
        }
    }
}
