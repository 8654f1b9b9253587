package app.games.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.GameApiClient
import app.network.NetworkException
import app.network.dto.NearbyGame
import app.network.dto.NearbyGameType
import kotlin.math.cos
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import location.LocationFetcher
import app.map.MapBounds
import geo.LatLng

class MapViewModel(
    val backend: GameApiClient,
    val locationSource: LocationFetcher,
) : ViewModel() {
    /** Whether the map has already been centred on the person's position. */
    var locationApplied = false

    val radiusState = MutableStateFlow(1500)
    val radius: StateFlow<Int> = radiusState.asStateFlow()

    val centerState = MutableStateFlow(DefaultCenter)
    val center: StateFlow<LatLng> = centerState.asStateFlow()

    val modeState = MutableStateFlow(NearbyGameType.Closed)
    val mode: StateFlow<NearbyGameType> = modeState.asStateFlow()

    val settingsState = MutableStateFlow(defaultMapSettings())
    val settings = settingsState.asStateFlow()

    val loadingState = MutableStateFlow(false)
    val isLoading = loadingState.asStateFlow()

    val selectedState = MutableStateFlow<NearbyGame?>(null)
    val selected = selectedState.asStateFlow()

    val visibleState = MutableStateFlow(false)
    val visible = visibleState.asStateFlow()

    val code = MutableStateFlow("")

    val errorState = MutableStateFlow<String?>(null)

    // The first view covers a wide area around the default centre.
    val boundsState = MutableStateFlow(
        MapBounds(
            north = (58.0 + 35.932446999640675 / 2).coerceAtMost(85.0),
            south = 58.0 - 35.932446999640675 / 2,
            east = 85.93244699964067,
            west = 14.067553000359325,
        )
    )
    val bounds = boundsState.asStateFlow()

    val events = MutableSharedFlow<String>(extraBufferCapacity = 5)
    val eventsFlow = events.asSharedFlow()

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

    /** Sets the search radius and keeps the view fitted to it. */
    fun setRadius(radius: Int) {
        radiusState.value = radius
        updateCenter(centerState.value)
    }

    /** Fills the invite code field with a new code (FunctionAdapter 12). */
    fun generateCode() {
        code.value = CodeGenerator.generate()
    }

    /**
     * Creates the game around the current centre (StatefulAction 9): blank names and a second
     * submit while loading are ignored; a closed game with no typed code gets a generated one.
     * On success the new game's id goes out on [events].
     */
    fun create(name: String) {
        val displayName = name.trim()
        if (displayName.isEmpty() || loadingState.value) return
        val type = modeState.value
        val typed = code.value.trim().uppercase()
        val inviteCode = if (typed.isEmpty() && type == NearbyGameType.Closed) CodeGenerator.generate() else typed
        viewModelScope.launch {
            loadingState.value = true
            try {
                val game = backend.createGame(displayName, type, centerState.value.lat, centerState.value.lng, radiusState.value, inviteCode).game
                events.tryEmit(game.id)
            } catch (e: NetworkException) {
                errorState.value = e.message
            } finally {
                loadingState.value = false
            }
        }
    }

    /** The map style of the game map: standard or satellite. */
    data class MapSettings(val satellite: Boolean = false)

    companion object {
        /** Where we start looking, when we have not yet worked it out from where we stand. */
        val DefaultCenter = LatLng(58.0, 50.0)

        const val METERS_PER_DEGREE_LATITUDE = 111_320.0

        fun defaultMapSettings() = MapSettings()
    }
}
