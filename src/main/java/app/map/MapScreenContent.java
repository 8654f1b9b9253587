/*
 * Holds every argument of one LocationLayer call so that Compose can replay it when its scope
 * restarts. invoke casts its first argument to the Composer, refreshes the two change-flag words
 * and calls LocationLayerUtils.LocationLayer with the stored values in their original order.
 */
package app.map;

import android.location.Location;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MapScreenContent implements Function2<Object, Object, Object> {
    public final List items;
    public final boolean clickable;
    public final boolean draggable;
    public final Location location;
    public final boolean showLocation;
    public final MapBounds primaryStyle;
    public final MapBounds secondaryStyle;
    public final Long timeoutMs;
    public final float strokeWidth;
    public final Function1 onClick;
    public final Function0 onLoad;
    public final Modifier modifier;
    public final CenterCircle circle;
    public final Function1 onDismiss;
    /**
     * changedFlags and changed are the change-bit words of the first call. defaultFlags records
     * which parameters took defaults and is forwarded unchanged.
     */
    public final int changedFlags;
    public final int changed;
    public final int defaultFlags;

    public MapScreenContent(List items, boolean clickable, boolean draggable, Location location, boolean showLocation, MapBounds primaryStyle, MapBounds secondaryStyle, Long timeoutMs, float strokeWidth, Function1 onClick, Function0 onLoad, Modifier modifier, CenterCircle circle, Function1 onDismiss, int changedFlags, int changed, int defaultFlags) {
        this.items = items;
        this.clickable = clickable;
        this.draggable = draggable;
        this.location = location;
        this.showLocation = showLocation;
        this.primaryStyle = primaryStyle;
        this.secondaryStyle = secondaryStyle;
        this.timeoutMs = timeoutMs;
        this.strokeWidth = strokeWidth;
        this.onClick = onClick;
        this.onLoad = onLoad;
        this.modifier = modifier;
        this.circle = circle;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composerRaw, Object changedRaw) {
        Composer composer = (Composer) composerRaw;

        // OR-ing 1 sets the low bit, which Compose treats as a forced call when a group restarts.
        // updateChangedFlags then adjusts both words for reuse.
        int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int j = RecomposeScopeImplKt.updateChangedFlags(changed);

        // The argument order must match LocationLayer's parameters exactly: the stored values
        // first, then the composer, then the three flag ints.
        LocationLayerUtils.INSTANCE.LocationLayer(
                items,
                clickable,
                draggable,
                location,
                showLocation,
                primaryStyle,
                secondaryStyle,
                timeoutMs,
                strokeWidth,
                onClick,
                onLoad,
                modifier,
                circle,
                onDismiss,
                composer,
                i,
                j,
                defaultFlags);

        return Unit.INSTANCE;
    }
}
