/*
 * Builds the scrollable home screen from snapshot State values: a header, a territory card, a
 * start-walk button, games and walks summary cards, and two buttons at the bottom. Reading each
 * State's value during composition makes any change to it recompose the screen. The weekly walk
 * count, the chosen game and both subtitles are derived inline on every pass. Taps never change
 * state here; every callback forwards a HomeAction to onAction.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.IconLabelPill as HomeActionButton
import app.components.HomeHeader
import app.components.ActionRow as SectionCard
import app.components.PlayButton as StartWalkButton
import app.components.HeroCard as TerritoryCard
import app.icons.GamesIcon
import app.localization.Localizer
import app.network.dto.YtGame as GameDetails
import app.network.dto.MeResponse
import app.network.dto.MyZoneResponse
import app.util.WalksIcon
import app.util.formatDistance
import app.walk.Walk
import theme.Colors
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Declared on BoxScope, so it can only be called inside a Box.
 */
@Composable
fun BoxScope.HomeScreen(
    minContentHeight: Dp,
    onAction: (HomeAction) -> Unit,
    colors: Colors,
    meState: State<MeResponse?>,
    zoneState: State<MyZoneResponse?>,
    walksState: State<List<Walk>>,
    gamesState: State<List<GameDetails>>,
    activeGamesState: State<Int>,
) {
    // The inner column's minimum height gives the weighted Spacer room to push the bottom row down
    // when the content is shorter than minContentHeight.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Column(
            modifier = Modifier
                .heightIn(min = minContentHeight)
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            HomeHeader { onAction(HomeAction.OpenProfile) }

            val me = meState.value

            val zone = zoneState.value

            // This is read again on each recomposition, so the seven-day window of 604,800,000 ms
            // moves with the clock only when the screen recomposes.
            val nowMs = System.currentTimeMillis()

            // Walks captured during the last 7 days.
            val countLast7d = walksState.value.count { w ->
                w.capturedAt > nowMs - 7L * 24L * 60L * 60L * 1000L
            }

            // Starting point of the most recent walk that has a recorded path.
            val lastPoint = walksState.value
                .sortedByDescending { it.capturedAt }
                .firstNotNullOfOrNull { it.segments?.firstOrNull()?.firstOrNull() }

            TerritoryCard(me, zone, countLast7d, lastPoint) { onAction(HomeAction.OpenMap) }

            StartWalkButton { onAction(HomeAction.StartWalk) }

            // The -6dp offset shifts only where the hint is drawn, not its layout, so the visible
            // gap below the play button is about 14 - 6 = 8dp.
            Text(
                text = Localizer.string("home_hint_gps_searching"),
                modifier = Modifier.fillMaxWidth().offset(x = 0.dp, y = (-6).dp),
                color = colors.subtext,
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
            )

            // sortedBy is ascending, so for player counts [5, 1, 3] the order becomes [1, 3, 5].
            val games = gamesState.value.sortedBy { it.playerCount }

            // Prefer a game shared with other players.
            val areaGame = games.firstOrNull { it.playerCount > 1 } ?: games.firstOrNull()

            // No game gives the default or empty text, depending on activeGamesState. The ranked
            // text needs both more than one player and a non-null rank; any other game falls back
            // to the alone text.
            val gamesSubtitle = if (areaGame == null) {
                Localizer.string(
                    if (activeGamesState.value > 0) "home_games_subtitle_default" else "home_games_subtitle_empty"
                )
            } else {
                val rank = areaGame.rank
                if (areaGame.playerCount > 1 && rank != null) {
                    Localizer.format(
                        "home_games_subtitle_ranked",
                        areaGame.name,
                        rank.toString(),
                        areaGame.playerCount.toString(),
                    )
                } else {
                    Localizer.format("home_games_subtitle_alone", areaGame.name)
                }
            }
            // The active-games count is passed separately from the subtitle, so the card can show
            // a count even when the subtitle is the empty text.
            SectionCard(
                GamesIcon,
                colors.gamesAccent,
                Localizer.string("home_games_title"),
                gamesSubtitle,
                activeGamesState.value,
            ) { onAction(HomeAction.OpenGames) }

            val walks = walksState.value

            // Picks the walk with the largest capturedAt; this is null only when the list is
            // empty.
            val premiumWalk = walks.maxByOrNull { it.capturedAt }

            // The stats count is used both to choose the empty-walks subtitle and as the walks
            // card's count, defaulting to 0 while the user is unloaded.
            val totalAreaCount = meState.value?.stats?.tracksCount ?: 0

            val walksSubtitle = if (premiumWalk == null) {
                Localizer.string(
                    if (totalAreaCount > 0) "home_walks_subtitle_history" else "home_walks_subtitle_start_first"
                )
            } else {
                // Days are compared as calendar dates in the device zone. A walk at 23:30
                // yesterday reads as yesterday even if it was less than an hour ago.
                val zoneId = ZoneId.systemDefault()
                val date = Instant.ofEpochMilli(premiumWalk.capturedAt).atZone(zoneId).toLocalDate()
                val today = LocalDate.now(zoneId)
                val day = when (date) {
                    today -> Localizer.string("day_today")
                    today.minusDays(1L) -> Localizer.string("day_yesterday")
                    else -> Localizer.formatDate("dMMMM", premiumWalk.capturedAt)
                }
                val distance = formatDistance(premiumWalk.distance)
                // For example: yesterday · formatted distance · pluralised steps.
                day + " \u00b7 " + distance + " \u00b7 " + Localizer.plural(premiumWalk.steps, "steps")
            }
            SectionCard(
                WalksIcon,
                colors.walksAccent,
                Localizer.string("home_walks_title"),
                walksSubtitle,
                totalAreaCount,
            ) { onAction(HomeAction.OpenWalks) }

            // Pushes the buttons to the bottom when the content is shorter than the screen.
            Spacer(modifier = Modifier.weight(1f).heightIn(min = 8.dp))

            // Both buttons take weight 1f, so they split the width equally after the 10dp gap.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                HomeActionButton(
                    Icons.Filled.BarChart,
                    Localizer.string("home_stats_button"),
                    Modifier.weight(1f),
                ) { onAction(HomeAction.OpenStats) }
                HomeActionButton(
                    Icons.Filled.Tune,
                    Localizer.string("home_settings_button"),
                    Modifier.weight(1f),
                ) { onAction(HomeAction.OpenSettings) }
            }
        }
    }
}
