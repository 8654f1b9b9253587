/*
 * Gives Java callers the track detail's map by handing every argument, in the order received, to
 * LocationLayer on the LocationLayerUtils object; nothing here is computed or changed.
 */
package app.mapview;

import android.location.Location;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.map.CenterCircle;
import app.map.LocationLayerUtils;
import app.map.MapBounds;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The track detail's map: app/map's LocationLayer, called with a hand-passed composer. */
public final class TrackMap {
    /**
     * The trailing changed, changed1 and mask ints are Compose call bookkeeping and pass through
     * untouched, so their bits must keep matching LocationLayer's parameter order.
     */
    public static void show(List<?> layers, boolean dark, boolean satellite, Location location, boolean followLocation,
                            MapBounds bounds, MapBounds initialBounds, Long centerRequest, float bottomInset,
                            Function1 onCenterChanged, Function0 onUserGesture, Modifier modifier, CenterCircle centerCircle,
                            Function1 onStateChanged, Composer composer, int changed, int changed1, int mask) {
        LocationLayerUtils.INSTANCE.LocationLayer(layers, dark, satellite, location, followLocation, bounds, initialBounds,
                centerRequest, bottomInset, onCenterChanged, onUserGesture, modifier, centerCircle, onStateChanged, composer,
                changed, changed1, mask);
    }
}
