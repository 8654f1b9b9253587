package app.coroutines

import android.view.KeyCharacterMap
import androidx.lifecycle.viewModelScope
// Out of the build for now: the imports of the kinds commented below (each with its reason); kinds 8 (the typed invite code) and 15 (a map tap) run.
/*
import app.admin.AdminMapViewModel
*/
import app.admin.JoinCodeViewModel
/*
import app.events.EventSource
*/
import app.functions.Action2
/*
import app.geo.Coord
import app.lambdas.ThreeArgAction
import app.lambdas.ThreeArgTask
import app.lambdas.TwoArgTask
import app.model.BannedUser
import app.model.PanelState
import app.model.UserAction
import app.prefs.ToggleViewModel
*/
import app.profile.ProfileViewModel
/*
import app.registry.ObserverRegistry
import app.registry.RegistryEntry
import app.settings.SettingsStore
import app.setup.CodeGenerator
import app.setup.SearchTab
import app.setup.SearchTask
import app.setup.SearchViewModel
import app.setup.SetupViewModel
import app.text.Ranges
import app.text.editing.EditorValue
import app.text.editing.InsertTextEdit
import app.text.field.KeyInputHandler
import app.text.input.KeyEventKinds
import app.text.input.KeyInput
import app.text.selection.PreparedSelection
import app.ui.geometry.PackedOffset
import app.ui.node.NodeTraversal
import app.ui.press.PressCancelTask
import app.ui.press.PressableNode
import app.ui.relocation.RelocationKeys
import app.ui.relocation.RelocationResponder
import app.ui.reveal.RevealBounds
import app.ui.reveal.RevealNode
import app.ui.reveal.RevealTask
*/
import app.lanmera.WalkViewModel
import geo.LatLng
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Bound one-argument function reference shared by several callbacks;
 * [kind] selects which target is invoked on the bound receiver.
 */
class DelegatingCallback(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Action2 {

    /**
     * Binds WalkViewModel.onMapTap as a one-argument reference; kind 15 sends invoke to the
     * map-tap branch.
     */
    constructor(walk: WalkViewModel) : this(
        1,
        walk,
        WalkViewModel::class.java,
        "onMapTap",
        "onMapTap(Lexample/your_territory/core/geo/Coord;)V",
        0,
        15
    )

    override fun invoke(p1: Any?): Any? {
        // The kind decides how receiver and p1 are cast, so a kind paired with the wrong receiver
        // fails with ClassCastException.
        when (kind) {
            // Out of the build for now: kinds 0-3 and 14 are foundation's text-input, bring-into-view and press nodes (internal `KeyInputHandler`, `PreparedSelection`, `RevealNode`, `PressableNode` and their helpers); 4-6, 9-13 and 17-18 cast to `EventSource`, `AdminMapViewModel`, `SetupViewModel`, `SearchViewModel`, `ToggleViewModel` and `SettingsStore`, and 7 reads `JoinCodeViewModel.panelState`, which no file holds.
            /*
            0 -> {
                (receiver as CancellingNode).onCancelled(p1 as Throwable?)
                return Unit
            }
            1 -> {
                val event = (p1 as KeyInput).nativeEvent
                val handler = receiver as KeyInputHandler
                val selectionState = handler.selectionState
                val editable = handler.editable
                var handled = true
                val command: InsertTextEdit?
                if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
                    val combiner = handler.deadKeyCombiner
                    val unicodeChar = event.unicodeChar
                    val codePoint: Int?
                    if ((unicodeChar and Int.MIN_VALUE) != 0) {
                        // Dead key: remember it and wait for the next character
                        combiner.deadKey = unicodeChar and 0x7fffffff
                        codePoint = null
                    } else {
                        val deadKey = combiner.deadKey
                        if (deadKey != null) {
                            combiner.deadKey = null
                            // getDeadChar returns 0 when the accent cannot combine with this
                            // character; the plain character is then inserted and the accent
                            // dropped.
                            val combined = KeyCharacterMap.getDeadChar(deadKey, unicodeChar)
                            codePoint = if (combined == 0) unicodeChar else combined
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    command = if (codePoint != null) {
                        // appendCodePoint writes a supplementary code point as a surrogate pair.
                        InsertTextEdit(1, StringBuilder().appendCodePoint(codePoint).toString())
                    } else {
                        null
                    }
                } else {
                    command = null
                }
                if (command != null) {
                    if (editable) {
                        handler.applyEdits(listOf(command))
                        selectionState.cachedX = null
                    } else {
                        // Printable keys on a read-only field are reported unhandled rather than
                        // swallowed.
                        handled = false
                    }
                } else if (KeyEventKinds.kindOf(event) == 2) {
                    val keyCommand = handler.keyMapping.map(event)
                    // Commands that edit text are skipped when the field is not editable; other
                    // commands still run.
                    if (keyCommand != null && (!keyCommand.editsText || editable)) {
                        // Passed to the action, and its final value becomes this branch's result.
                        val consumed = Ref.BooleanRef()
                        consumed.element = true
                        val action = ThreeArgAction(keyCommand, handler, consumed, 7)
                        val value = handler.value
                        val selection = PreparedSelection(value, handler.offsetMapping, handler.state.layoutResult, selectionState)
                        action.invoke(selection)
                        // onValueChange fires only when the text or selection actually changed, so
                        // commands that change nothing cause no update.
                        if (!Ranges.areEqual(selection.selection, value.selection) || selection.annotatedText != value.text) {
                            handler.onValueChange.invoke(EditorValue.copyOf(value, selection.annotatedText, selection.selection, 4))
                        }
                        val undoManager = handler.undoManager
                        if (undoManager != null) {
                            // Set after every mapped command, even one that changed nothing.
                            undoManager.forceSnapshot = true
                        }
                        handled = consumed.element
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                return handled
            }
            2 -> {
                val registry = receiver as ObserverRegistry
                val lock = registry.lock
                lock.lock()
                // Entries are copied under the lock so the iteration below runs without holding
                // it.
                val snapshot = try {
                    registry.entries.values.toList()
                } finally {
                    lock.unlock()
                }
                val iterator = snapshot.iterator()
                if (iterator.hasNext()) {
                    iterator.next() as RegistryEntry
                    throw NullPointerException()
                }
                return Unit
            }
            3 -> {
                val offset = (p1 as PackedOffset).packedValue
                val node = receiver as RevealNode
                // Nothing is revealed unless an ancestor provides a relocation responder.
                val responder = NodeTraversal.findAncestor(node, RelocationKeys.RESPONDER) as RelocationResponder?
                if (responder != null) {
                    val bounds = RevealBounds(node, offset)
                    node.coroutineScope.launch(block = RevealTask(node, offset, responder, bounds, null))
                }
                return Unit
            }
            4 -> {
                (receiver as EventSource).dispatcher.register(p1 as Action2)
                return Unit
            }
            5 -> {
                val coord = p1 as Coord
                val model = receiver as AdminMapViewModel
                // Taps are ignored while busy; otherwise the previous tap job is cancelled so only
                // the latest tap's work runs.
                if (!model.busy.value) {
                    model.tapJob?.cancel(null)
                    model.tapJob = model.viewModelScope.launch(block = TwoArgTask(model, coord, null, 29))
                }
                return Unit
            }
            6 -> {
                val user = p1 as BannedUser
                (receiver as AdminMapViewModel).applyAction(UserAction.Unban, user.id)
                return Unit
            }
            7 -> {
                val state = p1 as PanelState
                val model = receiver as JoinCodeViewModel
                val code = model.code
                model.panelState.value = state
                // Closing the panel with a blank code fills in a generated one; an entered code is
                // kept.
                if (state == PanelState.Closed && code.value.isBlank()) {
                    code.value = CodeGenerator.newCode()
                }
                return Unit
            }
            */
            8 -> {
                val model = receiver as JoinCodeViewModel
                val upper = (p1 as String).uppercase()
                val builder = StringBuilder()
                // Keeps only ASCII letters and digits after uppercasing, capped at 32 characters:
                // "ab-12 c" becomes "AB12C".
                for (ch in upper) {
                    if (ch in 'A'..'Z' || ch in '0'..'9') {
                        builder.append(ch)
                    }
                }
                model.code.value = builder.toString().take(32)
                return Unit
            }
            15 -> {
                (receiver as WalkViewModel).onMapTap(p1 as LatLng)
                return Unit
            }
            // Out of the build for now: see above; the 15 below reads `WalkViewModel.gameRepository` and `app.lambdas.ThreeArgTask`, which the built classes do not hold, so the tap runs through `WalkViewModel.onMapTap` above; 16 reads `ProfileViewModel.accounts`/`settings`/`auth`.
            /*
            9 -> {
                (receiver as SetupViewModel).location.value = p1 as Coord
                return Unit
            }
            10 -> {
                val state = p1 as PanelState
                val model = receiver as SetupViewModel
                val code = model.code
                model.panelState.value = state
                if (state == PanelState.Closed && code.value.isBlank()) {
                    code.value = CodeGenerator.newCode()
                }
                return Unit
            }
            11 -> {
                (receiver as SetupViewModel).code.value = p1 as String
                return Unit
            }
            12 -> {
                val tab = p1 as SearchTab
                val model = receiver as SearchViewModel
                model.selectedTab.value = tab
                // Tabs 0 and 1 reload only when their results are null or empty; tab 2 never
                // reloads.
                when (tab.ordinal) {
                    0 -> {
                        val items = model.firstResults.value.items
                        if (items == null || items.isEmpty()) {
                            model.reload(tab)
                        }
                    }
                    1 -> {
                        val items = model.secondResults.value.items
                        if (items == null || items.isEmpty()) {
                            model.reload(tab)
                        }
                    }
                    2 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            13 -> {
                val model = receiver as SearchViewModel
                val query = (p1 as String).trim()
                // Whitespace-only queries, and any query while a search is running, are ignored.
                if (query.isNotEmpty() && !model.searching.value) {
                    model.viewModelScope.launch(block = SearchTask(model, query, null, 0))
                }
                return Unit
            }
            14 -> {
                val focused = p1 as Boolean
                val node = receiver as PressableNode
                val keyPresses = node.keyPresses
                if (focused) {
                    node.initInteractions()
                } else {
                    // On focus loss, pending presses are cancelled only when an interaction source
                    // exists, but press state is cleared either way.
                    if (node.interactionSource != null) {
                        keyPresses.forEachValue { press ->
                            node.coroutineScope.launch(block = PressCancelTask(node, press, null, 0))
                        }
                        val press = node.currentPress
                        if (press != null) {
                            node.coroutineScope.launch(block = PressCancelTask(node, press, null, 1))
                        }
                    }
                    keyPresses.clear()
                    node.currentPress = null
                }
                return Unit
            }
            15 -> {
                val coord = p1 as Coord
                val model = receiver as WalkViewModel
                val gameId = model.gameRepository.session.gameId.value
                // Taps outside a game are ignored; a new tap cancels the previous tap job.
                if (gameId != null) {
                    model.tapJob?.cancel(null)
                    model.tapJob = model.viewModelScope.launch(block = ThreeArgTask(model, coord, gameId, null, 25))
                }
                return Unit
            }
            16 -> {
                val model = receiver as ProfileViewModel
                val accounts = model.accounts
                val settings = model.settings
                val name = (p1 as String).trim()
                // A blank name calls resetName instead of storing an empty nickname.
                if (name.isEmpty()) {
                    model.resetName()
                } else {
                    settings.setNickname(name, true)
                }
                // Read back after the update, then pushed to the account only when signed in and
                // different from the profile name.
                val nickname = settings.nickname.state.value
                if (model.auth.session.signedIn.value) {
                    val profile = accounts.profile.state.value
                    val currentName = profile?.player?.name
                    if (nickname != currentName) {
                        accounts.updateName(nickname)
                    }
                }
                return Unit
            }
            17 -> {
                (receiver as ToggleViewModel).onToggle(p1 as Boolean)
                return Unit
            }
            else -> {
                (receiver as SettingsStore).setEnabled(p1 as Boolean)
                return Unit
            }
            */
            else -> error("DelegatingCallback kind $kind is not in the build")
        }
    }
}
