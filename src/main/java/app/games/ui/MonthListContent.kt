package app.games.ui

import app.contenttype.ItemContentType
import app.coroutines.MonthHeader
import app.headers.HeaderContent
import app.hints.HintContent
import app.keys.ItemKeys
// Out of the build for now: BackStackEntry, NavigatorState, ui.animation.*, FloatMap: navigation-compose's NavHost transition spec (kind 2): ComposeNavigator.isPop (NavigatorState.isReturning) and MutableObjectFloatMap's findKeyIndex/values (FloatMap.indexOf/values) are internal to navigation-compose and androidx.collection (the app's graph runs NavHost itself).
/*
import app.nav.BackStackEntry
import app.nav.compose.NavigatorState
*/
import app.network.dto.NearbyGame
import app.prompts.PromptController
import app.territories.ui.WalkItemContent
import app.territories.ui.WalkListSingletons
import app.territories.ui.WalkMonth
import app.territories.ui.WalkUploadViewModel
/*
import ui.animation.EnterAnimation
import ui.animation.ExitAnimation
import ui.animation.SizeAnimation
import ui.animation.SizeAnimationDefaults
import ui.animation.TransitionScope
import ui.animation.TransitionSpec
import ui.collection.FloatMap
*/
import ui.keys.KeyAtIndex
import ui.lambdas.ComposableLambda
import ui.lazy.LazyListScope
import ui.runtime.ListContentType
import ui.runtime.MutableState
import ui.runtime.State

@Suppress("UNCHECKED_CAST")
class MonthListContent : (Any?) -> Any? {
    private val kind: Int
    private val lead: Any?
    private val list: Any?
    private val context: Any?
    private val action: Function1<*, *>
    private val second: Any?
    private val third: Any?
    private val fourth: Any?

    constructor(
        pending: ArrayList<*>,
        months: List<WalkMonth>,
        viewModel: WalkUploadViewModel,
        onClick: Function1<*, *>,
        selection: MutableState<*>,
        expanded: MutableState<*>,
        hints: PromptController
    ) {
        kind = 1
        lead = pending
        list = months
        context = viewModel
        action = onClick
        second = selection
        third = expanded
        fourth = hints
    }

    constructor(
        games: List<NearbyGame>,
        selectedId: String?,
        highlightedId: String?,
        onRefresh: (NearbyGame) -> Unit,
        onSelect: (NearbyGame) -> Unit,
        onOpen: (NearbyGame) -> Unit,
        onAction: (NearbyGame) -> Unit
    ) {
        // Note the slot order here: lead holds selectedId and context holds highlightedId, while
        // list holds the games.
        kind = 0
        list = games
        lead = selectedId
        context = highlightedId
        action = onRefresh
        second = onSelect
        third = onOpen
        fourth = onAction
    }

    // Out of the build for now: kind 2 (FloatMap, NavigatorState): NavHost's transition spec, over internals (see the imports).
    /*
    constructor(
        zIndices: FloatMap,
        navigator: NavigatorState,
        enter: Function1<*, *>,
        exit: Function1<*, *>,
        size: Function1<*, *>,
        visibleEntries: State<*>,
        reversing: MutableState<*>
    ) {
        // Here list holds the z-index map and lead the navigator. action, second and third are the
        // enter, exit and size factories.
        kind = 2
        list = zIndices
        lead = navigator
        action = enter
        second = exit
        third = size
        context = visibleEntries
        fourth = reversing
    }
    */

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val games = list as List<NearbyGame>
                val scope = value as LazyListScope
                // Keys and content types are taken per index from games, so games must not change
                // between being counted and being read.
                val keys = ItemKeys(1)
                scope.items(
                    games.size,
                    KeyAtIndex(6, keys, games),
                    ItemContentType(1, games),
                    ComposableLambda(
                        MonthItemContent(
                            games,
                            lead as String?,
                            context as String?,
                            action as (NearbyGame) -> Unit,
                            second as (NearbyGame) -> Unit,
                            third as (NearbyGame) -> Unit,
                            fourth as (NearbyGame) -> Unit
                        ),
                        true,
                        802480018
                    )
                )
                // The footer always comes after the games, even when the list is empty.
                LazyListScope.item(scope, "bottom", listFooter)
                return Unit
            }
            1 -> {
                val pending = lead as ArrayList<*>
                val months = list as List<WalkMonth>
                val viewModel = context as WalkUploadViewModel
                val selection = second as State<*>
                val expanded = third as MutableState<*>
                val hints = fourth as PromptController
                val scope = value as LazyListScope
                val onClick = action
                // Walks waiting for upload come first, followed by a hint.
                if (pending.isNotEmpty()) {
                    LazyListScope.item(
                        scope,
                        "pending-header",
                        ComposableLambda(HeaderContent(4, pending, viewModel), true, 1778550950)
                    )
                    val pendingKeys = ItemKeys(6)
                    scope.items(
                        pending.size,
                        KeyAtIndex(8, pendingKeys, pending),
                        ListContentType(pending, 5),
                        ComposableLambda(
                            WalkItemContent(pending, viewModel, onClick, selection, expanded, 0),
                            true,
                            802480018
                        )
                    )
                    LazyListScope.item(
                        scope,
                        "pending-hint",
                        ComposableLambda(HintContent(hints, 3), true, -1277003939)
                    )
                }
                for (month in months) {
                    // Item keys here are built from month.key, so two months with the same key
                    // would give two header items the same key.
                    val label = "month-" + month.key
                    LazyListScope.item(
                        scope,
                        label,
                        ComposableLambda(MonthHeader(month, 8), true, -354725177)
                    )
                    val walks = month.walks
                    val walkKeys = ItemKeys(7)
                    scope.items(
                        walks.size,
                        KeyAtIndex(9, walkKeys, walks),
                        ItemContentType(3, walks),
                        ComposableLambda(
                            WalkItemContent(walks, viewModel, onClick, selection, expanded, 1),
                            true,
                            802480018
                        )
                    )
                }
                // The footer closes the list after the last month, and appears even when there are
                // no months.
                LazyListScope.item(scope, "bottom", WalkListSingletons.footer)
                return Unit
            }
            else -> {
                // Out of the build for now: kind 2 (NavigatorState.isReturning, FloatMap): NavHost's transition spec, over internals (see the imports).
                /*
                val zIndices = list as FloatMap
                val navigator = lead as NavigatorState
                val exit = second as (TransitionScope) -> ExitAnimation
                val size = third as (TransitionScope) -> SizeAnimation
                val visibleEntries = context as State<*>
                val reversing = fourth as State<*>
                val scope = value as TransitionScope
                var zIndex = 0.0f
                // If the outgoing entry is no longer visible, no animation runs. The z-index is 0,
                // and zIndices is left unchanged.
                if ((visibleEntries.value as List<*>).contains(scope.initialState())) {
                    // The incoming entry is stacked above the outgoing one, or below it when going back.
                    val initialId = (scope.initialState() as BackStackEntry).id
                    val index = zIndices.indexOf(initialId)
                    if (index >= 0) {
                        // Example: the initial entry is stored at 3.0. Moving forward gives the
                        // target 4.0; returning, or while reversing, gives it 2.0.
                        zIndex = zIndices.values[index]
                    } else {
                        // An initial entry seen for the first time is recorded at 0, so its target
                        // lands at 1 or -1.
                        zIndices.set(initialId, 0.0f)
                    }
                    // When the target is the same entry, it keeps the initial entry's z-index
                    // unchanged.
                    if ((scope.targetState() as BackStackEntry).id != (scope.initialState() as BackStackEntry).id) {
                        if (!(navigator.isReturning.value as Boolean) && !(reversing.value as Boolean)) {
                            zIndex += 1.0f
                        } else {
                            zIndex -= 1.0f
                        }
                    }
                    zIndices.set((scope.targetState() as BackStackEntry).id, zIndex)
                    return TransitionSpec(
                        (action as (TransitionScope) -> EnterAnimation).invoke(scope),
                        exit.invoke(scope),
                        zIndex,
                        size.invoke(scope)
                    )
                }
                return TransitionSpec(
                    EnterAnimation.None,
                    ExitAnimation.None,
                    0.0f,
                    SizeAnimation(SizeAnimationDefaults.Spec)
                )
                */
                error("MonthListContent kind $kind is not in the build")
            }
        }
    }
}
