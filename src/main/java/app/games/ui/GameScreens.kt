/*
 * Holds the games section's screens: the games home (my games and joining by code), the
 * nearby-games finder and the create form. Each screen gets its view models through hiltViewModel
 * and turns their flows into state with collectAsState. Work starts in LaunchedEffect blocks keyed
 * on the view model, and user input goes back through view model calls or state writes. FieldBox
 * and colors give the bordered frame and palette that these text fields share with the game edit
 * screen.
 */
package app.games.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.localization.Localizer
import app.network.dto.NearbyGame
import app.network.dto.NearbyGameType
import app.network.dto.YtGame
import app.ui.game.GameContentLambda
import join.JoinGameViewModel
import shape.YTColorSchemes
import theme.accent
import app.dispatch.TaskCoroutine
import kotlinx.coroutines.CoroutineScope

private fun str(key: String) = Localizer.getString2(key)

/**
 * Any type other than Open gets the closed label.
 */
internal fun typeLabel(type: NearbyGameType) = str(if (type == NearbyGameType.Open) "game_type_open" else "game_type_closed")

// The routes (app/nav) call these with the composer passed by hand; each runs its screen as a
// composable lambda. Their view models come from the app's graph (AppComponent.viewModels)
// through hiltViewModel().

private val homeBody: @Composable (() -> Any?, (String) -> Any?, () -> Any?, () -> Any?) -> Unit =
    { _, onOpenGame, onFind, onCreate -> GamesHome(onOpenGame, onFind, onCreate) }

/**
 * The find route's lambda takes the back, open-detail and preview callbacks in that order.
 */
private val findBody: @Composable (() -> Any?, (String) -> Any?, (NearbyGame) -> Any?) -> Unit =
    { onBack, onOpenDetail, onPreview -> FindGame(onBack, onOpenDetail, onPreview) }

/**
 * The create body gets only the onCreated callback.
 */
private val createBody: @Composable (() -> Any?) -> Unit = { onCreated -> CreateGame(onCreated) }

/**
 * Passes the callbacks, the composer and the changed flags to homeBody, whose invoke takes its
 * four parameters followed by composer and changed.
 */
fun gamesHomeScreen(
    onBack: () -> Any?, onOpenGame: (String) -> Any?, onFind: () -> Any?, onCreate: () -> Any?,
    modifier: Modifier?, composer: Composer, changed: Int,
) {
    (homeBody as androidx.compose.runtime.internal.ComposableLambda).invoke(onBack, onOpenGame, onFind, onCreate, composer, changed)
}

fun findGameScreen(
    onBack: () -> Any?, onClose: () -> Any?, onOpenDetail: (String) -> Any?, onPreview: (NearbyGame) -> Any?,
    modifier: Modifier?, composer: Composer, changed: Int,
) {
    (findBody as androidx.compose.runtime.internal.ComposableLambda).invoke(onBack, onOpenDetail, onPreview, composer, changed)
}

/**
 * Only onCreated reaches createBody.
 */
fun createGameScreen(onBack: () -> Any?, onCreated: () -> Any?, modifier: Modifier?, composer: Composer, changed: Int) {
    (createBody as androidx.compose.runtime.internal.ComposableLambda).invoke(onCreated, composer, changed)
}

/**
 * The current palette from YTColorSchemes' composition local, so it can only be called during
 * composition.
 */
@Composable
internal fun colors() = YTColorSchemes.colorProvider.current

/** The frame that the first commit's bare text fields are drawn in: the accent while [focused]. */
@Composable
internal fun FieldBox(focused: Boolean = false, field: @Composable () -> Unit) {
    val palette = colors()
    // The accent while focused, otherwise hairlineStrong.
    val line = if (focused) palette.accent else palette.hairlineStrong
    // line is turned into a Color from its ULong bits, so it must hold a packed Color value. The
    // padding sits inside the border, so the field is drawn 12 dp in from the frame.
    Box(Modifier.fillMaxWidth().border(1.dp, Color(line.toULong()), RoundedCornerShape(8.dp)).padding(12.dp)) { field() }
}

/** My games, and joining one by invite code. */
@Composable
fun GamesHome(onOpenGame: (String) -> Any?, onFind: () -> Any?, onCreate: () -> Any?) {
    // SessionViewModel supplies my games and their error; JoinGameViewModel supplies the code, the
    // join error and the join events.
    val session = hiltViewModel<SessionViewModel>()
    val join = hiltViewModel<JoinGameViewModel>()
    val games by session.games.collectAsState()
    val error by session.error.collectAsState()
    // The State object itself is kept, and not just its value, because GameContentLambda takes it
    // to read the code.
    val codeState = join.code.collectAsState()
    val code by codeState
    val joinError by join.error.collectAsState()
    // Reloads my games once per session view model.
    LaunchedEffect(session) { session.reload() }
    // Each join event carries a game id and opens that game.
    LaunchedEffect(join) { join.events.collect { onOpenGame(it) } }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(str("profile_games_card_title"))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = { onFind() }) { Text(str("game_find_button")) }
            Button(onClick = { onCreate() }) { Text(str("game_create_button")) }
        }
        Text(str("game_invite_code_label"))
        // The code field is the first commit's (GameContentLambda 1): its placeholder, then the field,
        // which types through DelegatingCallback 8 (uppercase, A-Z and 0-9, at most 32).
        val focusManager = LocalFocusManager.current
        FieldBox { GameContentLambda(colors(), join, focusManager, codeState, 1).invoke(currentComposer, 0) }
        // Join stays disabled while the code is empty or only whitespace.
        Button(onClick = join::join, enabled = code.isNotBlank()) { Text(str("game_join_button")) }
        (joinError ?: error)?.let { Text(it) }
        LazyColumn(Modifier.fillMaxWidth()) {
            // Keyed by game id, so ids must be unique within the list.
            items(games, key = YtGame::id) { game ->
                Column(Modifier.fillMaxWidth().clickable { onOpenGame(game.id) }.padding(vertical = 8.dp)) {
                    Text(game.name)
                    // The member count is formatted with the game_members key.
                    Text(Localizer.formatCount(game.membersCount, "game_members"))
                }
            }
        }
    }
}

/** Nearby games; a game of mine opens, another opens as a preview that joins. */
@Composable
fun FindGame(onBack: () -> Any?, onOpenDetail: (String) -> Any?, onPreview: (NearbyGame) -> Any?) {
    val syncer = hiltViewModel<GameSyncer>()
    val mode by syncer.filter.collectAsState()
    // listFor returns a different StateFlow per mode, so when the mode changes, collectAsState
    // switches to the other list. Each mode keeps its own games and error.
    val list by syncer.listFor(mode).collectAsState()
    val state by syncer.findState.collectAsState()
    // Fetches only when the current mode's list was never loaded (games is null); a loaded empty
    // list is not fetched again. Keyed on syncer, so a mode switch does not rerun it; setFilter
    // does that fetch.
    LaunchedEffect(syncer) { if (list.games == null) syncer.refreshGames() }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = { onBack() }) { Text(str("common_back")) }
            FindMode.entries.forEach { m ->
                FilterChip(selected = m == mode, onClick = { syncer.setFilter(m) }, label = { Text(str(if (m == FindMode.All) "game_find_all" else "game_find_nearby")) })
            }
        }
        // Shows the enum name, Locating or Fetching, while a fetch is underway; fetchNearby resets
        // findState to null when it ends, so the line disappears.
        if (state != null) Text(state!!.name)
        // An error is kept alongside the last list, so old games stay shown under the message.
        list.error?.let { Text(it) }
        // A game of mine opens, another opens as a preview. The list is the first commit's (GamesListContent,
        // MonthListContent 0, MonthItemContent); its rows have only the tap.
        val open: (NearbyGame) -> Unit = { game -> if (game.isMember) onOpenDetail(game.id) else { syncer.cache(game); onPreview(game) } }
        Box(Modifier.fillMaxWidth()) {
            // A list that was never loaded (null) draws as empty. Only the tap callback is real;
            // the nulls and empty lambdas leave the list's other actions empty.
            GamesListContent(list.games.orEmpty(), null, null, open, {}, {}, {}).invoke(this, currentComposer, 0)
        }
    }
}

/** A new game around where I stand. */
@Composable
fun CreateGame(onCreated: () -> Any?) {
    // MapViewModel drives the create form: radius, type, code, loading and error.
    val vm = hiltViewModel<MapViewModel>()
    val radius by vm.radius.collectAsState()
    val mode by vm.mode.collectAsState()
    val code by vm.code.collectAsState()
    val loading by vm.isLoading.collectAsState()
    val error by vm.errorState.collectAsState()
    // The name is stored as Any? and read back as a String; GameContentLambda writes the typed
    // name into it.
    val nameState = remember { mutableStateOf<Any?>("") }
    val name = nameState.value as String
    val focusState = remember { mutableStateOf<Any?>(false) }
    val focusManager = LocalFocusManager.current
    // The fresh fix is asked for by the first commit's TaskCoroutine 4, in the view model's scope.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(vm, block = TaskCoroutine(vm, null, 4) as suspend CoroutineScope.() -> Unit)
    // Any event from the view model, whatever its value, calls onCreated.
    LaunchedEffect(vm) { vm.events.collect { onCreated() } }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The name field is the first commit's (GameContentLambda 3): placeholder, field, focus kept in focusState.
        FieldBox(focusState.value == true) { GameContentLambda(colors(), focusManager, nameState, focusState, 3).invoke(currentComposer, 0) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip writes vm.modeState, while its selected look reads vm.mode.
            NearbyGameType.entries.forEach { t ->
                FilterChip(selected = t == mode, onClick = { vm.modeState.value = t }, label = { Text(typeLabel(t)) })
            }
        }
        // The code field appears only for closed games; typed text is normalized the same way as
        // on the edit screen.
        if (mode == NearbyGameType.Closed) {
            OutlinedTextField(
                value = code, onValueChange = { vm.code.value = CodeGenerator.typed(it) }, singleLine = true,
                label = { Text(str("game_invite_code_label")) },
            )
        }
        // The radius is shown as the raw number after the label.
        Text(str("game_radius_label") + " $radius")
        // The bounds match GameContentLambda 2: 500 to 20000 m.
        Slider(value = radius.toFloat(), onValueChange = { vm.setRadius(it.toInt()) }, valueRange = 500f..20000f)
        error?.let { Text(it) }
        // Disabled while loading or while the name is blank; the name is passed as typed, without
        // trimming.
        Button(onClick = { vm.create(name) }, enabled = !loading && name.isNotBlank()) { Text(str("game_create_button")) }
    }
}
