package app.games.ui

import androidx.lifecycle.ViewModel
import app.network.GameApiClient
import app.network.dto.NearbyGame
import app.network.dto.NearbyGameType
import kotlin.math.cos
import location.LocationFetcher
import session.FlowFactory
import session.FlowView
import app.coroutine.ScopeMarker
import geo.LatLng
import shape.MapBounds

class MapViewModel(
    val backend: GameApiClient,
    val locationSource: LocationFetcher,
) : ViewModel() {
    /** Whether the map has already been centred on the person's position. */
    var locationApplied = false

    val radiusState = FlowFactory.state(1500)
    val radius: FlowView<Int> = FlowView(radiusState)

    val centerState = FlowFactory.state(DefaultCenter)
    val center: FlowView<LatLng> = FlowView(centerState)

    val modeState = FlowFactory.state(NearbyGameType.Closed)
    val mode: FlowView<NearbyGameType> = FlowView(modeState)

    val settingsState = FlowFactory.state(defaultMapSettings())
    val settings = FlowView(settingsState)

    val loadingState = FlowFactory.state(false)
    val isLoading = FlowView(loadingState)

    val selectedState = FlowFactory.state<NearbyGame?>(null)
    val selected = FlowView(selectedState)

    val visibleState = FlowFactory.state(false)
    val visible = FlowView(visibleState)

    // The first view covers a wide area around the default centre.
    val boundsState = FlowFactory.state(
        MapBounds(
            north = (58.0 + 35.932446999640675 / 2).coerceAtMost(85.0),
            south = 58.0 - 35.932446999640675 / 2,
            east = 85.93244699964067,
            west = 14.067553000359325,
        )
    )
    val bounds = FlowView(boundsState)

    val events = FlowFactory.shared(1, 5, null)
    val eventsFlow = ScopeMarker(events)

    /** Centres the map on [center], with the screen covering what the next request searches. */
    fun updateCenter(center: LatLng) {
        centerState.value = center
        // The screen spans 2.5 × radius, i.e. 1.25 × radius each way from the centre, so the
        // search circle fits. With radius 1500: 3750 / 111320 ≈ 0.0337°.
        val latSpan = radiusState.value * 2.5 / METERS_PER_DEGREE_LATITUDE
        // Longitude degrees shrink towards the poles; the factor is capped to keep the span finite.
        val lngSpan = latSpan / cos(Math.toRadians(center.lat)).coerceAtLeast(0.2)
        boundsState.value = MapBounds(
            north = center.lat + latSpan / 2,
            south = center.lat - latSpan / 2,
            east = center.lng + lngSpan / 2,
            west = center.lng - lngSpan / 2,
        )
    }

    companion object {
        /** Where we start looking, when we have not yet worked it out from where we stand. */
        val DefaultCenter = LatLng(lat = 58.0, lng = 50.0)

        const val METERS_PER_DEGREE_LATITUDE = 111_320.0
    }
}
