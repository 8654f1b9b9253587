package app.async

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.dto.YtGame
import app.settings.PreferenceStore
import app.walk.AppRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Backs the stats screen: chart mode, period and the game whose history is shown. */
class PeriodViewModel(
    internal val repository: AppRepository,
    internal val settings: PreferenceStore,
) : ViewModel() {
    val personalHistory = repository.areaHistory
    val games = repository.games
    val gameHistories = repository.areaHistories
    val gamesLoaded = repository.gamesLoaded
    val profile = repository.user

    private val _chartMode = MutableStateFlow(ChartMode.Personal)
    val chartMode: StateFlow<ChartMode> = _chartMode.asStateFlow()

    private val _period = MutableStateFlow(Period.Month)
    val period: StateFlow<Period> = _period.asStateFlow()

    private val _personalLoaded = MutableStateFlow(false)
    val personalLoaded: StateFlow<Boolean> = _personalLoaded.asStateFlow()

    private val _loadedGameIds = MutableStateFlow(emptySet<String>())
    val loadedGameIds: StateFlow<Set<String>> = _loadedGameIds.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /**
     * The initial value is computed synchronously, so readers see a valid id before combine first
     * emits. Eagerly starts the flow at once, without waiting for a UI subscriber.
     */
    val selectedGameId: StateFlow<String?> =
        combine(settings.statsGameId, games, ::effectiveId)
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                effectiveId(settings.statsGameId.value, games.value),
            )

    /**
     * An id is added before its load starts, so each game is requested at most once per view
     * model, even when the selection returns to it.
     */
    private val requestedGameIds = LinkedHashSet<String>()

    init {
        viewModelScope.launch {
            repository.loadAreaHistory()
            // Set only after the load returns. This lets the screen tell "still loading" apart
            // from "no history".
            _personalLoaded.value = true
        }
        viewModelScope.launch {
            // loadGame runs inside collect, so later selections wait for it. StateFlow hands a
            // slow collector only the latest id, so ids selected in between are skipped.
            selectedGameId.collect { gameId ->
                if (gameId != null && requestedGameIds.add(gameId)) loadGame(gameId)
            }
        }
    }

    /**
     * Returns [storedId] if a game with that id is in [games], otherwise the id
     * of the first game in the list.
     */
    fun effectiveId(
        storedId: String?,
        games: List<YtGame>,
    ): String? =
        storedId
            ?.takeIf { id -> games.any { it.id == id } }
            ?: games.firstOrNull()?.id

    /** The game picker's choice: stored, so [selectedGameId] follows it and its history loads. */
    fun selectGame(gameId: String) = settings.setStatsGameId(gameId)

    // The names the first commit's suspend bodies (FlowRunner, PlaybackSuspendLambda) use for this model's state.
    /** The chart mode the screen shows; pull to refresh (FlowRunner) reloads its history. */
    internal val viewModeState get() = _chartMode
    internal val loadingState get() = _personalLoaded
    internal val refreshingState get() = _isRefreshing
    internal val pendingIds get() = requestedGameIds
    internal suspend fun expandItem(gameId: String) = loadGame(gameId)

    companion object {
        /** [effectiveId] for a caller without the model. */
        fun effectiveId2(storedId: String?, games: List<YtGame>): String? =
            storedId?.takeIf { id -> games.any { it.id == id } } ?: games.firstOrNull()?.id
    }

    /** Loads the history of [gameId] and marks the game as loaded. */
    suspend fun loadGame(gameId: String) {
        repository.loadAreaHistoryFor(gameId)
        // Marked only after the repository call returns.
        _loadedGameIds.value = _loadedGameIds.value + gameId
    }
}
