/*
 * Both listener callbacks funnel into notifyState. It reads the center and zoom level from the
 * wrapped state's map each time, rather than taking them from the event.
 */
package app.map;

import geo.LatLng;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.GeoPoint;

/**
 * Tells the LocationState's onStateChanged where the map now stands after each scroll or zoom.
 */
public final class ResultHolder implements MapListener {
    public final LocationState delegate;

    public ResultHolder(LocationState delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onScroll(ScrollEvent event) {
        notifyState();
        // Returning false reports the event as not handled. The same holds for zoom.
        return false;
    }

    @Override
    public boolean onZoom(ZoomEvent event) {
        notifyState();
        return false;
    }

    private void notifyState() {
        // The callback is fetched on every event, so one that is set or cleared later takes effect
        // at the next scroll or zoom. With no callback set, nothing is computed.
        kotlin.jvm.functions.Function1<? super MapState, kotlin.Unit> callback = delegate.getOnStateChanged();
        if (callback != null) {
            GeoPoint center = (GeoPoint) delegate.map.getMapCenter();
            // Latitude and longitude are copied into a new LatLng, so the MapState holds no
            // osmdroid point.
            callback.invoke(new MapState(new LatLng(center.getLatitude(), center.getLongitude()), delegate.map.getZoomLevelDouble()));
        }
    }
}
