/*
 * Builds the game detail and game edit screens. The route functions take a composer and changed
 * flags by hand and run file-level composable lambdas. Those lambdas read the id, and for the
 * detail screen the preview flag, from the current NavBackStackEntry's arguments, then call
 * GameDetail or GameEdit. GameDetail collects GameDetailViewModel's flows into state, starts
 * loading, polling and event collection once per view model, and draws the header, the game menu,
 * a join button and a lazy list of members and territories. GameEdit reads the game from the
 * repository, seeds the view model's code, and saves through GameSyncer.save.
 */
package app.game.flow

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import app.ui.game.GameContentLambda
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.dispatch.ContentLambda
import app.games.ui.CodeGenerator
import app.games.ui.FieldBox
import app.games.ui.colors
import app.games.ui.GameSyncer
import app.games.ui.typeLabel
import app.localization.Localizer
import app.network.dto.GameExitType
import app.network.dto.GameMember
import app.network.dto.NearbyGameType
import app.network.dto.PlayerRole
import app.network.dto.PlayerStatus
import kotlinx.coroutines.launch

private fun str(key: String) = Localizer.getString2(key)

/** The route's argument [name] (gameDetail/{id}, gameEdit/{id}), read from the back stack entry. */
@Composable
private fun routeArg(name: String): String? =
    (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments?.get(name)?.toString()

/**
 * A missing id becomes an empty string. Preview is true only when the argument's text is exactly
 * "true", so a route without it opens the normal detail.
 */
private val detailBody: @Composable (() -> Any?, (String) -> Any?) -> Unit =
    { onBack, onEdit -> GameDetail(routeArg("id").orEmpty(), routeArg("preview") == "true", onBack, onEdit) }

/**
 * Same pattern for the edit route; only the id is read, and it defaults to an empty string.
 */
private val editBody: @Composable (() -> Any?) -> Unit = { onBack -> GameEdit(routeArg("id").orEmpty(), onBack) }

/**
 * Forwards both callbacks, the composer and the changed flags straight to detailBody, whose invoke
 * takes its two parameters followed by composer and changed.
 */
fun gameDetailScreen(onBack: () -> Any?, onEdit: (String) -> Any?, modifier: Modifier?, composer: Composer, changed: Int) {
    (detailBody as ComposableLambda).invoke(onBack, onEdit, composer, changed)
}

fun gameEditScreen(onBack: () -> Any?, modifier: Modifier?, composer: Composer, changed: Int) {
    (editBody as ComposableLambda).invoke(onBack, composer, changed)
}

/** Members, territories and the game menu (GameActionsMenu); a preview offers to join. */
@Composable
fun GameDetail(id: String, preview: Boolean, onBack: () -> Any?, onEdit: (String) -> Any?) {
    // The context is taken here because the menu's AppStateFunction is built from it inside the
    // dropdown's content.
    val context = LocalContext.current
    // hiltViewModel resolves the view model from the current ViewModelStoreOwner, here the back
    // stack entry, so this state lasts as long as that entry.
    val vm = hiltViewModel<GameDetailViewModel>()
    // game stays null until the view model has loaded one; everything below reads it with safe
    // calls.
    val game by vm.gameDetail.collectAsState()
    val inPreview by vm.previewMode.collectAsState()
    val members by vm.members.collectAsState()
    val territories by vm.territories.collectAsState()
    val expanded by vm.expanded.collectAsState()
    val message by vm.dialogMessage.collectAsState()
    val saving by vm.isSaving.collectAsState()
    // Keyed on vm, so the block runs once per view model instance and is cancelled, with its child
    // collectors, when GameDetail leaves composition. The collectors run as child coroutines so
    // the block itself can go on to the load and then the poll.
    LaunchedEffect(vm) {
        vm.previewMode.value = preview
        // Any event, whatever its value, calls onBack.
        launch { vm.events.collect { onBack() } }
        launch { vm.repository.games.collect(ItemRemovalHandler(vm, 0)) }
        // Which loader runs depends on whether the view model already holds a game: null takes
        // reloadGame, otherwise loadGame.
        if (vm.gameDetail.value == null) vm.reloadGame() else vm.loadGame()
        vm.pollGameDetail()
    }
    // A game that has not loaded yet counts as not owned, so owner-only rows and menus stay hidden
    // until it arrives.
    val isOwner = game?.isOwner == true
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The back label goes through TextOrSettingsRow kind 0, invoked with the row scope,
            // the current composer and changed 0.
            TextButton(onClick = { onBack() }) { TextOrSettingsRow(0, str("common_back"))(this, currentComposer, 0) }
            Text(game?.name.orEmpty())
            Box {
                // Whether the menu is open lives in the view model's expanded flow, so opening and
                // dismissing both go through setExpanded.
                TextButton(onClick = { vm.setExpanded(true) }) { Text("⋮") }
                DropdownMenu(expanded = expanded, onDismissRequest = { vm.setExpanded(false) }) {
                    // remember keeps one state object across recompositions, and each composition
                    // writes the latest game into it, so ActionDispatcher, which holds the state,
                    // sees the current game and not the one from the first composition.
                    val gameState = remember { mutableStateOf<Any?>(null) }.also { it.value = game }
                    // The closer casts its argument to Boolean before setExpanded. The dispatcher
                    // is kind 5, built on the context. The last two actions are exitGame(true) and
                    // exitGame(false).
                    val menu = GameActionsMenu(
                        game, { vm.setExpanded(it as Boolean) }, ActionDispatcher(AppStateFunction(context, 0), gameState, 5),
                        isOwner, { onEdit(id) }, { vm.exitGame(true) }, { vm.exitGame(false) },
                    )
                    menu(this, currentComposer, 0)
                }
            }
        }
        // The invite code line appears only when the game has one.
        game?.inviteCode?.let { Text(str("game_invite_code_label") + " " + it) }
        message?.let { Text(it) }
        // previewMode is set from the route's flag in the effect above. The join button is
        // disabled while isSaving is true, so a second tap during a save does nothing.
        if (inPreview) {
            Button(onClick = { vm.join() }, enabled = !saving) { Text(str("game_join_button")) }
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            // Rows are keyed by user id, so their remembered menu state follows the member through
            // adds, removals and reorders. Keys must be unique across both item groups, because
            // LazyColumn rejects duplicate keys.
            items(members?.members.orEmpty(), key = GameMember::idUser) { member ->
                MemberRow(member, isOwner, vm)
            }
            // toInt truncates toward zero, so an area of 1234.9 shows as 1234 m².
            items(territories?.territories.orEmpty(), key = { it.id }) { t ->
                Text("${t.ownerName} · ${t.areaSqM.toInt()} m²", Modifier.padding(vertical = 4.dp))
            }
        }
    }
}

/** A member, with the owner's menu (MemberMenuContent): kick, ban and transfer, or unban for a banned one. */
@Composable
private fun MemberRow(member: GameMember, ownerMenu: Boolean, vm: GameDetailViewModel) {
    // Per-row open flag, typed Any? because setFlag and readFlag take MutableState<*> and cast; it
    // must only ever hold a Boolean, since readFlag casts its value to Boolean.
    val open = remember { mutableStateOf<Any?>(false) }
    // The tag names the row, so its menu can be told apart from the other members'.
    Row(Modifier.fillMaxWidth().testTag(member.name).padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(member.name)
        // The role's enum constant name is shown as is.
        Text(member.role.name)
        // Only the owner gets menus, and the owner's own row never has one.
        if (ownerMenu && member.role != PlayerRole.Owner) {
            Box {
                TextButton(onClick = { open.value = true }) { Text("⋮") }
                DropdownMenu(expanded = readFlag(open), onDismissRequest = { setFlag(open, false) }) {
                    // A banned member is offered Unban. The other choices arrive as Any and are
                    // cast to GameExitType before moderate is called with this member's id. open
                    // is passed in as well.
                    val menu = MemberMenuContent(
                        member.status == PlayerStatus.Banned, { vm.moderate(GameExitType.Unban, member.idUser) },
                        { vm.moderate(it as GameExitType, member.idUser) }, open,
                    )
                    menu(this, currentComposer, 0)
                }
            }
        }
    }
}

/** The owner's edit: name, type and invite code. */
@Composable
fun GameEdit(id: String, onBack: () -> Any?) {
    // hiltViewModel gives one GameSyncer per back stack entry, so this screen's code and error
    // start fresh on each edit route.
    val vm = hiltViewModel<GameSyncer>()
    // Looked up again only when id changes. A null result starts the name empty and the type
    // Closed.
    val game = remember(id) { vm.repository.findArea(id) }
    // The name is stored as Any? and read back with a cast to String, so only Strings may be
    // written to it; GameContentLambda writes the typed name here.
    val nameState = remember { mutableStateOf<Any?>(game?.name.orEmpty()) }
    val name = nameState.value as String
    val focusState = remember { mutableStateOf<Any?>(false) }
    val focusManager = LocalFocusManager.current
    // The chosen type lives only in this composition until save sends it.
    var type by remember { mutableStateOf(game?.type ?: NearbyGameType.Closed) }
    val code by vm.code.collectAsState()
    val error by vm.errorState.collectAsState()
    // Seeds the view model's code from the game once per view model, then runs
    // SuspendTerritoryLambda kind 3 in this effect's scope. Until the seed runs, the first frame
    // shows the view model's initial empty code.
    LaunchedEffect(vm) {
        vm.code.value = game?.inviteCode.orEmpty()
        SuspendTerritoryLambda(vm, onBack, 3).invoke(this)
    }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The first commit's name field (GameContentLambda 3), as on the create form.
        FieldBox(focusState.value == true) { GameContentLambda(colors(), focusManager, nameState, focusState, 3).invoke(currentComposer, 0) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One chip per NearbyGameType entry, so a new entry gets its own chip.
            NearbyGameType.entries.forEach { t -> FilterChip(selected = t == type, onClick = { type = t }, label = { Text(typeLabel(t)) }) }
        }
        // Switching to Open hides the code field but keeps vm.code; save then sends no code for an
        // open game.
        if (type == NearbyGameType.Closed) {
            // Each keystroke is normalized before it is stored, so the field shows the cleaned
            // code and not the raw input.
            OutlinedTextField(value = code, onValueChange = { vm.code.value = CodeGenerator.typed(it) }, singleLine = true,
                label = { Text(str("game_invite_code_label")) })
            // Replaces the field's code with a fresh six-character random code.
            TextButton(onClick = vm::regenerateCode) { TextOrSettingsRow(0, str("game_new_code_button"))(this, currentComposer, 0) }
        }
        error?.let { Text(it) }
        // The name is the one read from nameState at the last recomposition; ContentLambda kind 12
        // draws the button's content.
        Button(onClick = { vm.save(id, name, type) }) { ContentLambda(12).a(this, currentComposer, 0) }
    }
}
