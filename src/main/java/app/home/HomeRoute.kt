package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.lanmera.WalkViewModel
import theme.LocalAppColors

// The "home" route (app/lists/RouteContent kind 2) calls HomeScreen with the composer passed by
// hand; it runs the screen as a composable lambda.
private val homeScreenBody: @Composable ((String) -> Unit) -> Unit = { onOpen -> HomeRoute(onOpen, hiltViewModel(), hiltViewModel()) }

fun HomeScreen(onOpen: (String) -> Unit, composer: Composer, changed: Int) {
    (homeScreenBody as ComposableLambda).invoke(onOpen, composer, changed)
}

/**
 * The home screen over HomeViewModel: the server's profile, zone and games, the stored walks.
 * On entry the repository syncs when stale and the walks reload; pulling down syncs and reloads.
 * Each tap opens its route through [onOpen]; "Start walk" first starts the walk as the map's start
 * button does ([WalkViewModel.startWalk]: permissions, then TrackingSession and RecordingService).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HomeRoute(onOpen: (String) -> Unit, viewModel: HomeViewModel, walk: WalkViewModel) {
    val colors = LocalAppColors.current
    val me = viewModel.me.collectAsState()
    val zone = viewModel.zone.collectAsState()
    val walks = viewModel.walksState.collectAsState()
    val games = viewModel.games.collectAsState()
    val activeGames = viewModel.state.collectAsState()
    val refreshing = viewModel.loading.collectAsState()
    LaunchedEffect(Unit) {
        viewModel.repository.refreshIfStale("home")
        viewModel.reloadWalks()
    }
    BoxWithConstraints(Modifier.fillMaxSize().background(colors.backgroundBrush())) {
        val height = maxHeight
        PullToRefreshBox(refreshing.value, viewModel::refresh, Modifier.fillMaxSize()) {
            HomeScreen(height, { if (it == HomeAction.StartWalk) walk.startWalk(); onOpen(it.route) }, colors, me, zone, walks, games, activeGames)
        }
    }
}
