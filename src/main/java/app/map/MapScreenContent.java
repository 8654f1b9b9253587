package app.map;

import android.location.Location;

import app.core.UnitValue;

import app.coroutine.Composer;
import app.coroutine.NodeWriter;

import java.util.List;

import app.mapdata.MapBounds;
import app.modifiers.Modifier2;

import app.functions.Action;
import app.functions.Action2;
import app.functions.SuspendFunction2;

/**
 * Recomposition body that calls LocationLayer again with the captured arguments; each field
 * matches one parameter of that call.
 */
public final class MapScreenContent implements SuspendFunction2 {
    public final List items;
    public final boolean clickable;
    public final boolean draggable;
    public final Location location;
    public final boolean showLocation;
    public final MapBounds primaryStyle;
    public final MapBounds secondaryStyle;
    public final Long timeoutMs;
    public final float strokeWidth;
    public final Action2 onClick;
    public final Action onLoad;
    public final Modifier2 modifier;
    public final CenterCircle circle;
    public final Action2 onDismiss;
    public final int changedFlags;
    public final int changed;
    public final int defaultFlags;

    public MapScreenContent(List items, boolean clickable, boolean draggable, Location location, boolean showLocation, MapBounds primaryStyle, MapBounds secondaryStyle, Long timeoutMs, float strokeWidth, Action2 onClick, Action onLoad, Modifier2 modifier, CenterCircle circle, Action2 onDismiss, int changedFlags, int changed, int defaultFlags) {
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

        // The low bit is set on the first mask only; the second mask is passed on as captured.
        int i = NodeWriter.updateChangedFlags(changedFlags | 1);
        int j = NodeWriter.updateChangedFlags(changed);

        LocationLayerUtils.LocationLayer(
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

        // Always returns the shared unit instance, whatever LocationLayer did.
        return UnitValue.INSTANCE;
    }
}
