/*
 * Returns the composable body of a pull-to-refresh box as a horizontally padded column that
 * scrolls vertically. It reads chartMode to pick between the personal chart and the per-game
 * chart. Where there is no chart to show, the loaded flags decide between a "no data" or "no
 * games" message and a loading placeholder. Personal mode adds a summary below the chart. A final
 * spacer keeps content clear of the navigation bar.
 */
package app.async

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.dp
import app.network.dto.AreaHistoryDay
import app.network.dto.AreaHistoryResponse
import app.network.dto.YtGame
import app.network.dto.MeResponse
import app.stats.ui.GameSelector
import app.stats.ui.LoadingPlaceholder
import app.stats.ui.NoDataMessage
import app.stats.ui.NoGamesMessage
import app.stats.ui.PersonalSummary
import app.stats.ui.StatsChart

/**
 * Content of the pull-to-refresh box: the chart for the current mode, or a
 * placeholder while data is loading or missing.
 */
internal fun refreshScreenContent(
    period: MutableState<Period>,
    haptics: HapticFeedback,
    view: PeriodViewModel,
    item: AreaHistoryResponse?,
    histories: AreaHistoryDay?,
    selectedBarTime: MutableState<Long?>,
    chartMode: MutableState<ChartMode>,
    personalLoaded: State<Boolean>,
    games: State<List<YtGame>>,
    gamesLoaded: State<Boolean>,
    selectedGameId: MutableState<String?>,
    showGamePicker: MutableState<Boolean>,
    loadedGameIds: State<Set<String>>,
    profile: State<MeResponse?>,
): @Composable BoxScope.() -> Unit = {
    val spacing = 12.dp
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // Keyed on period, haptics and view, so the callback is rebuilt only when one of them
        // changes.
        val onPeriodSelected: (Period) -> Unit =
            remember(period, haptics, view) {
                { newPeriod ->
                    haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    // Writing the state triggers recomposition, so readers of period redraw with
                    // the new period.
                    period.value = newPeriod
                }
            }
        // Remembered without keys, so this lambda is created once and keeps the selectedBarTime it
        // first captured.
        val onBarSelected: (Long?) -> Unit = remember { { time -> selectedBarTime.value = time } }
        // Reading chartMode.value here makes this body recompose whenever the mode changes.
        when (chartMode.value) {
            ChartMode.Personal ->
                if (item != null) {
                    StatsChart(item, chartMode.value, period.value, histories, onPeriodSelected, onBarSelected)
                } else if (personalLoaded.value) {
                    // The personal load has finished but returned nothing.
                    NoDataMessage()
                } else {
                    // The personal load has not finished yet.
                    LoadingPlaceholder()
                }

            // An empty game list counts as final if either the game load or the personal load has
            // finished.
            ChartMode.Games ->
                if (games.value.isEmpty() && (gamesLoaded.value || personalLoaded.value)) {
                    NoGamesMessage()
                } else if (games.value.isNotEmpty()) {
                    // This is null when no listed game has the selected id, and GameSelector then
                    // receives null.
                    val selectedName = games.value.firstOrNull { it.id == selectedGameId.value }?.name
                    // The opener is remembered once and only raises showGamePicker; the picker
                    // itself is shown elsewhere.
                    GameSelector(selectedName, remember { { showGamePicker.value = true } })
                    if (item != null) {
                        StatsChart(item, chartMode.value, period.value, histories, onPeriodSelected, onBarSelected)
                    } else if (selectedGameId.value != null && selectedGameId.value in loadedGameIds.value) {
                        // The selected game was loaded but has no history.
                        NoDataMessage()
                    } else {
                        // Reached when no game is selected or the selected game's history is not
                        // yet in loadedGameIds.
                        LoadingPlaceholder()
                    }
                } else {
                    // There are no games and neither load has finished, so the list may still
                    // arrive.
                    LoadingPlaceholder()
                }
        }
        // The summary is shown only in Personal mode.
        if (chartMode.value == ChartMode.Personal) {
            // A missing profile passes null stats.
            PersonalSummary(profile.value?.stats)
        }
        // The spacer's height matches the navigation bar inset, with extra bottom padding, so the
        // last item can scroll clear of the bar.
        Spacer(Modifier.padding(bottom = spacing).windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
