package net.quavilin.your_territory

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.auth.CoroutineLambda
import app.dispatch.LambdaDispatcher
import app.dispatch.MainActivityCoroutine
import app.nav.NavAction
import app.settings.ThemeMode
import app.ui.game.GameContentLambda
import kotlinx.coroutines.CoroutineScope
import shape.ThemeDefaults

/**
 * Root of MainActivity's content: system bars and theme follow the theme setting, a recording
 * left running is restored once (app/auth/CoroutineLambda case 18), and the root screen
 * (app/ui/game/GameContentLambda case 8) gets the walk state, the game id of an opened push and
 * the sign-in state.
 */
@Composable
fun MainActivity.TerritoryContent() {
    val mode by settings.themeModeFlow.collectAsState()
    val dark = when (mode) {
        ThemeMode.System -> isSystemInDarkTheme()
        ThemeMode.Light -> false
        ThemeMode.Dark -> true
    }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(dark, block = MainActivityCoroutine(dark, this, null) as suspend CoroutineScope.() -> Unit)
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit, block = CoroutineLambda(this, null, 18) as suspend CoroutineScope.() -> Unit)

    val walkState = recorder.state.collectAsState()
    val codeState = pushRouter.pendingGameId.collectAsState()
    val openState = authState.derivedFlag.collectAsState()
    val root = composableLambdaInstance(-1, true, GameContentLambda(this, walkState, codeState, openState, 8))
    ThemeDefaults.drawThemedIcon(dark, root, currentComposer, 0)
}

/**
 * The root screen: the navigation graph (LambdaDispatcher case 27, 12 routes) starting at "home",
 * or at "map" once a walk is recorded (restored); the map stays the start when that walk ends, so its result
 * dialog and the start button stay on screen. A game id from a push opens that game's detail once and is
 * then consumed.
 */
@Composable
fun TerritoryRoot(modifier: Modifier?, hasWalk: Boolean, pendingCode: String?, onConsume: () -> Unit) {
    val navController = rememberNavController()
    @Suppress("UNCHECKED_CAST")
    val graph = LambdaDispatcher(27, navController, NavAction(navController, 0)) as (NavGraphBuilder) -> Unit
    val walked = remember { mutableStateOf(false) }
    if (hasWalk) walked.value = true
    NavHost(navController, startDestination = if (walked.value) "map" else "home", modifier = modifier ?: Modifier, builder = graph)
    LaunchedEffect(pendingCode) {
        if (pendingCode != null) {
            navController.navigate("gameDetail/$pendingCode?preview=false")
            onConsume()
        }
    }
}
