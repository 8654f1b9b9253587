/*
 * Coroutine body that computes map bounds from one state and writes them to another, in one of two
 * variants chosen by label. Variant 0 frames a game's circle around its center, and variant 1
 * copies route bounds from a cell response. Each launch goes through invoke, which makes a fresh
 * copy via create and runs invokeSuspend at once. The body has no suspension point, so it finishes
 * before invoke returns.
 */
package app.game.flow;

import app.map.MapBounds;
import app.lanmera.MapHudKt;
import app.network.dto.CellInfoResponse;
import app.network.dto.YtGame;
import app.stats.ui.StatsPanels;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CircleBoundsUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int label;
    public final MutableState targetState;
    /**
     * Read-only source: a YtGame for variant 0 and a CellInfoResponse for variant 1. A null value
     * or null route bounds leaves targetState unchanged.
     */
    public final MutableState circleGameState;

    public CircleBoundsUpdater(MutableState sourceState, MutableState targetState, Continuation continuation, int variant) {
        super(2, continuation);
        this.label = variant;
        this.circleGameState = sourceState;
        this.targetState = targetState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        switch (this.label) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure result, before any state is
                // read.
                kotlin.ResultKt.throwOnFailure(obj);
                YtGame gameDetails = (YtGame) this.circleGameState.getValue();
                if (gameDetails != null) {
                    // Half-extent of the visible area in degrees, widened for longitude by the latitude's cosine
                    double d2 = (gameDetails.getRadiusM() * 2.5d) / 111320.0d;
                    double d3 = gameDetails.getCenterLat();
                    double cos = Math.cos(Math.toRadians(d3));
                    // The cosine is floored at 0.2, so near the poles the longitude span is at
                    // most five times the latitude span; the floor applies from about 78.5 degrees
                    // latitude.
                    double d5 = cos < 0.2d ? 0.2d : cos;
                    double d6 = d2 / d5;
                    double d7 = 2;
                    // Example: a radius of 1000 m at latitude 60 gives a span of 2500/111320 ≈
                    // 0.02246 degrees, a cosine of 0.5 and a longitude span of ≈ 0.04492. The
                    // arguments are the center latitude plus and minus 0.01123, then the center
                    // longitude plus and minus 0.02246.
                    this.targetState.setValue(new MapBounds(d3 + (d2 / d7), d3 - (d2 / d7), gameDetails.getCenterLng() + (d6 / d7), gameDetails.getCenterLng() - (d6 / d7)));
                    break;
                }
                break;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                MapBounds routeBounds = MapHudKt.routeBounds((CellInfoResponse) this.circleGameState.getValue());
                if (routeBounds != null) {
                    this.targetState.setValue(routeBounds);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Any label other than 0 yields a variant-1 copy, matching the default branch of
        // invokeSuspend.
        switch (this.label) {
            case 0:
                return new CircleBoundsUpdater(this.circleGameState, this.targetState, continuation, 0);
            default:
                return new CircleBoundsUpdater(this.circleGameState, this.targetState, continuation, 1);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.label;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation completion = (Continuation) obj2;
        switch (variant) {
            case 0:
                CircleBoundsUpdater updater = (CircleBoundsUpdater) create(scope, completion);
                Unit unitValue = Unit.INSTANCE;
                updater.invokeSuspend(unitValue);
                return unitValue;
            default:
                CircleBoundsUpdater updater2 = (CircleBoundsUpdater) create(scope, completion);
                Unit unitValue2 = Unit.INSTANCE;
                updater2.invokeSuspend(unitValue2);
                return unitValue2;
        }
    }
}
