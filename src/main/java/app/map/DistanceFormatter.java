/*
 * Labels the osmdroid scale bar in whole kilometers or whole meters, dropping fractions, with unit
 * names taken from Localizer.
 */
package app.map;

import app.localization.Localizer;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ScaleBarOverlay;

/**
 * Overrides ScaleBarOverlay's scaleBarLengthText using our app's text and localization.
 */
public final class DistanceFormatter extends ScaleBarOverlay {

    @Override
    protected String scaleBarLengthText(double distance) {
        // Example: 1500 becomes 1 and the km unit, and 999.9 becomes 999 and the m unit, because
        // the casts to long truncate.
        if (distance >= 1000) {
            return (long) (distance / 1000) + " " + Localizer.INSTANCE.getString2("unit_km");
        }

        return (long) (distance) + " " + Localizer.INSTANCE.getString2("unit_m");
    }

    public DistanceFormatter(MapView mapView) {
        super(mapView);
    }
}
