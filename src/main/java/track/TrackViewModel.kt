package track

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.GameApiClient
import app.network.NetworkException
import app.network.dto.ServerTrackDetail
import app.walk.Walk
import app.walk.WalkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** What the track detail shows: the walk, and its server detail once it has one. */
sealed interface TrackUiState
object TrackLoading : TrackUiState
object TrackNotFound : TrackUiState
data class TrackLocalOnly(val track: Walk, val loadFailed: Boolean = false) : TrackUiState
data class TrackLoaded(val track: Walk, val detail: ServerTrackDetail) : TrackUiState

/** The track detail of route `trackDetail/{id}`: the local walk, then track.php for an uploaded one. */
class TrackViewModel(
    savedState: SavedStateHandle,
    private val walks: WalkRepository,
    private val api: GameApiClient,
) : ViewModel() {
    private val _state = MutableStateFlow<TrackUiState>(TrackLoading)
    val state: StateFlow<TrackUiState> = _state.asStateFlow()

    /** Whether the map shows satellite tiles instead of the plain ones. */
    val extraLayerEnabled = MutableStateFlow(false)

    fun toggleExtraLayer() {
        extraLayerEnabled.value = !extraLayerEnabled.value
    }

    init {
        val id: String? = savedState["id"]
        viewModelScope.launch {
            val walk = id?.let { walks.findWalk(it) }
            val serverId = walk?.serverTrackId
            _state.value = when {
                walk == null -> TrackNotFound
                serverId == null -> TrackLocalOnly(walk)
                else -> try {
                    TrackLoaded(walk, api.fetchTrack(serverId).track)
                } catch (e: NetworkException) {
                    TrackLocalOnly(walk, loadFailed = true)
                }
            }
        }
    }
}
