package map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import app.home.OverlayState
import app.home.OverlayUpdater
import app.map.initMapConfiguration
import app.map.mapOffline
import app.network.dto.GeoJsonMultiPolygon
import geo.LatLng
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.CopyrightOverlay
import shape.YTColorSchemes
import shape.YTColors

/**
 * The home map of the user's zone (app/home OverlayState and OverlayUpdater): the strongly held part
 * ([secondary]) filled over the weakly held part ([extra]), or the whole zone ([primary]) when the server
 * splits it into neither, in [base] colour, framed on the cluster nearest [position].
 */
@Composable
fun MapPreview(
    primary: GeoJsonMultiPolygon?,
    secondary: GeoJsonMultiPolygon?,
    extra: GeoJsonMultiPolygon?,
    position: LatLng?,
    base: Color,
    modifier: Modifier,
) {
    val context = LocalContext.current
    remember { initMapConfiguration(context) }
    val state = remember { OverlayState() }
    val dark = (YTColorSchemes.colorProvider.current as YTColors).isDark
    val width = 2f * LocalDensity.current.density
    AndroidView(
        factory = { viewContext ->
            MapView(viewContext).also {
                state.map = it
                it.setUseDataConnection(!mapOffline)
                state.layer = CopyrightOverlay(viewContext).also { copyright -> it.overlays.add(copyright) }
            }
        },
        modifier = modifier,
        onRelease = { it.onDetach() },
        update = OverlayUpdater(state, secondary, extra, primary, position, dark, base.toArgb(), width),
    )
}
