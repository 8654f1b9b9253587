package app.map;

import app.localization.Localizer;
import app.overlays.ScaleBarOverlay;
import app.views.MapView;

/**
 * Extends ScaleBarOverlay's formatDistance using our app's text and localization.
 */
public final class DistanceFormatter extends ScaleBarOverlay {

    @Override
    public String formatDistance(double distance) {
        // At 1000 m and above the value is truncated to whole kilometres. For example, 1999 m
        // shows as 1 km.
        if (distance >= 1000) {
            return (long) (distance / 1000) + " " + Localizer.getString("unit_km");
        }

        return (long) (distance) + " " + Localizer.getString("unit_m");
    }

    public DistanceFormatter(MapView mapView) {
        super(mapView);
    }
}
