/*
 * Four derived-value lambdas over the state of a PerformUploadContinuation, chosen by kind. Kind 0
 * returns the drag target, or else a target computed from the offset and the current value. Kind 1
 * does the same but snaps to the nearest anchor on the side the offset has moved toward. Kind 2
 * refreshes and returns the anchor set, and any other kind pairs that set with the active offset.
 * Each call reads the owner's state afresh.
 */
package app.dispatch;

import app.coroutine.ValueState;
import app.functions.Action;
import app.lang.Pair;

public final class RangeValueProvider implements Action {
    public final int kind;
    public final PerformUploadContinuation owner;

    public RangeValueProvider(PerformUploadContinuation performUploadContinuation, int kind) {
        this.kind = kind;
        this.owner = performUploadContinuation;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PerformUploadContinuation owner = this.owner;
                ValueState dragTarget = owner.dragTargetState;
                ValueState currentValue = owner.currentValueState;
                Object value = dragTarget.getValue();
                // A set drag target always wins; computation happens only when it is null.
                if (value == null) {
                    float offset = owner.offsetState.getFloatValue();
                    // A NaN offset skips computation and returns the current value unchanged.
                    if (!Float.isNaN(offset)) {
                        // computeTarget receives the offset, 0 as its second argument, and the
                        // current value.
                        value = owner.computeTarget(offset, 0.0F, currentValue.getValue());
                    } else {
                        value = currentValue.getValue();
                    }
                }
                return value;
            }
            case 1: {
                PerformUploadContinuation owner = this.owner;
                ValueState dragTarget = owner.dragTargetState;
                ValueState currentValue = owner.currentValueState;
                Object value = dragTarget.getValue();
                if (value == null) {
                    float offset = owner.offsetState.getFloatValue();
                    if (!Float.isNaN(offset)) {
                        Object current = currentValue.getValue();
                        // The anchors are refreshed on every call, the same way kind 2 obtains
                        // them.
                        AnchorSet anchors = owner.updateRangeOffsets();
                        float position = anchors.positionOf(current);
                        // Snap to the nearest anchor in the direction of the current offset
                        if (position != offset && !Float.isNaN(position)) {
                            // A position below the offset asks closestAnchor with true, and one
                            // above asks with false; for example, position 100 and offset 130
                            // passes true. An equal or NaN position, or a null anchor, falls back
                            // to current.
                            if (position < offset) {
                                value = anchors.closestAnchor(offset, true);
                                if (value != null) {
                                    return value;
                                }
                            } else {
                                value = anchors.closestAnchor(offset, false);
                                if (value != null) {
                                    return value;
                                }
                            }
                        }
                        value = current;
                    } else {
                        value = currentValue.getValue();
                    }
                }
                return value;
            }
            case 2:
                return this.owner.updateRangeOffsets();
            default:
                PerformUploadContinuation performUploadContinuation = this.owner;
                AnchorSet anchors = performUploadContinuation.updateRangeOffsets();
                // The anchors come first in the pair and the active offset second.
                return new Pair(anchors, performUploadContinuation.activeOffsetState.getValue());
        }
    }
}
