package app.dispatch

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.lists.RouteContent
import app.nav.ComposableScreen
import app.nav.RouteComposable
import app.navargs.BooleanFunction
import androidx.sqlite.SQLiteConnection
import storage.ServerCacheEntity
import storage.WalkDao
import storage.WalkDaoHolder
import storage.WalkEntity
import kotlin.jvm.internal.Ref

/**
 * A route's content: a merged lambda class, run by the runtime's composable lambda, as
 * navigation-compose's content type. The cast is unchecked: Kotlin's checked cast to a function
 * type tests the arity, and a composable lambda implements Function2 before Function4.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> routeBody(key: Int, block: Any): T = composableLambdaInstance(key, true, block) as T

private typealias RouteBody = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/**
 * Runs one of several lambda bodies: [opcode] selects the body, and [captureA] and
 * [captureB] hold the values it captured.
 */
class LambdaDispatcher(
    val opcode: Int,
    val captureA: Any?,
    val captureB: Any?
) : (Any?) -> Any? {
    /**
     * Every branch casts the captures and the argument to its own types, so an opcode paired with
     * the wrong captures throws ClassCastException. Any opcode outside 0..28, negative ones
     * included, runs the border branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (opcode) {
            0 -> {
                // Out of the build for now: app.state.StateHolder / app.events.ScopeEvent / StateEventTask: library classes not identified.
                /*
                val scope = captureA as CoroutineScope
                val state = captureB as StateHolder
                val event = p1 as ScopeEvent
                // The event and state go to a new task on the scope, so this returns before the
                // task runs.
                CoroutineScopes.launch(scope, null, StateEventTask(event, state, null, 0), 3)
                return Unit
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            1 -> {
                // Out of the build for now: app.input.TextEntryHolder: library class not identified.
                /*
                val holder = captureA as TextEntryHolder
                val visible = captureB as MutableStateHolder
                val text = p1 as String?
                if (text != null) {
                    // A null result submits nothing, but the entry is still hidden below.
                    holder.input.submit(text)
                }
                visible.value = false
                return Unit
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            2 -> {
                // Upsert: try the insert, fall back to the update on a constraint failure (Room's
                // EntityUpsertAdapter.upsert, whose uniqueness check is private).
                val dao = captureA as WalkDaoHolder
                val entity = captureB as ServerCacheEntity
                val connection = p1 as SQLiteConnection
                dao.walkDao.upsert(connection, entity)
                return Unit
            }
            3 -> {
                // Upsert: try the insert, fall back to the update on a constraint failure.
                val dao = captureA as WalkDao
                val entity = captureB as WalkEntity
                val connection = p1 as SQLiteConnection
                dao.insertionAdapter.upsert(connection, entity)
                return Unit
            }
            4 -> {
                // Out of the build for now: ui.layout.ImageLayerState: library class not identified (placement in Placeable.PlacementScope).
                /*
                val layerState = captureA as ImageLayerState
                val state = captureB as DrawScope
                val drawScope = p1 as DrawContext
                // isFilled picks placeRelative over place. Either way, both offsets are rounded to
                // whole pixels first.
                if (layerState.isFilled) {
                    DrawContext.placeRelative(drawScope, state, drawScope.roundToPx(layerState.offsetX), drawScope.roundToPx(layerState.offsetY))
                } else {
                    DrawContext.place(drawScope, state, drawScope.roundToPx(layerState.offsetX), drawScope.roundToPx(layerState.offsetY))
                }
                return Unit
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            5 -> {
                // Out of the build for now: ui.layout.TextLayerState: library class not identified (placement in Placeable.PlacementScope).
                /*
                val layerState = captureA as TextLayerState
                val state = captureB as DrawScope
                val drawScope = p1 as DrawContext
                // isFilled picks placeRelative over place. Either way, both offsets are rounded to
                // whole pixels first.
                if (layerState.isFilled) {
                    DrawContext.placeRelative(drawScope, state, drawScope.roundToPx(layerState.offsetX), drawScope.roundToPx(layerState.offsetY))
                } else {
                    DrawContext.place(drawScope, state, drawScope.roundToPx(layerState.offsetX), drawScope.roundToPx(layerState.offsetY))
                }
                return Unit
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            6 -> {
                // Out of the build for now: ui.layout.ScopeHolder / DispatchResult: library classes not identified.
                /*
                val holder = captureA as ScopeHolder
                val view = captureB as View
                // The view is attached before the result that pairs it with the holder is created.
                holder.attach(view)
                return DispatchResult(0, holder, view)
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            7 -> {
                // Out of the build for now: app.crash.HandlerHolder / DelayedRunnable: library classes not identified.
                /*
                val observer = captureA as HandlerHolder
                val runnable = captureB as DelayedRunnable
                // This drops a pending post of the runnable. If nothing is pending, nothing
                // happens.
                observer.mainHandler.removeCallbacks(runnable)
                return Unit
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            8 -> {
                // Out of the build for now: app.coroutine.FlowSubscriber / app.callback.ResultCallback: library classes not identified.
                /*
                val state = captureA as FlowSubscriber
                val function = captureB as ResultCallback?
                state.emit(p1)
                function?.onResult(p1)
                return Unit
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            9 -> {
                // Out of the build for now: androidx.compose.runtime.Recomposer internals (stateLock, closeCause, state are private).
                /*
                val tracker = captureA as ShutdownTracker
                val cause = captureB as Throwable?
                var throwable = p1 as Throwable?
                synchronized(tracker.stateLock) {
                    // A secondary throwable is attached only when there is a primary cause to hold
                    // it. A CancellationException is dropped instead of being recorded as
                    // suppressed.
                    if (cause != null && throwable != null) {
                        if (throwable is CancellationException) {
                            throwable = null
                        }
                        if (throwable != null) {
                            cause.addSuppressed(throwable)
                        }
                    }
                    // This is set even when cause is null, which clears any earlier cause.
                    tracker.closeCause = cause
                    // This only moves the state from null to ShutDown. A state that is already set
                    // is left as it is.
                    tracker.state.compareAndSet(null, ConnectionState.ShutDown)
                }
                return Unit
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            10 -> {
                // Out of the build for now: okhttp3 DiskLruCache.Editor member under the cache lock is internal to okhttp.
                /*
                val state = captureA as DiskLruCache
                val action = captureB as DiskLruCache.Editor
                // The editor call holds the cache's own monitor, so it does not interleave with
                // other work that locks the cache.
                synchronized(state) { action.c() }
                return Unit
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            11 -> {
                // Out of the build for now: app.actions.ActionHolder / ActionRequest: library classes not identified.
                /*
                val holder = captureA as ActionHolder
                val request = captureB as ActionRequest
                holder.bind(request)
                return DispatchResult(1, holder, request)
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            12 -> {
                // Out of the build for now: app.actions.ActionHolder / ActionResult: library classes not identified.
                /*
                val holder = captureA as ActionHolder
                val result = captureB as ActionResult
                holder.bind(result)
                return DispatchResult(2, holder, result)
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            13 -> {
                // Out of the build for now: app.binding.ViewBinding / ViewBindingParams: library classes not identified.
                /*
                val node = captureA as ViewBinding
                val params = captureB as ViewBindingParams
                val result = Unit
                // The handle is released once and then cleared, so a repeated call does not
                // release it again.
                node.measureHandle?.release()
                node.measureHandle = null
                // The continuation is resumed at most once, because it is cleared right after.
                params.continuation?.resume(result)
                params.continuation = null
                return result
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            14 -> {
                // Out of the build for now: app.binding.PagerItem: library class not identified.
                /*
                val item = captureA as PagerItem
                val key = captureB
                item.tracker.track(key)
                return DispatchResult(3, item, key)
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            15 -> {
                // Out of the build for now: app.provider.MapProvider / MapKey / PagerItem: library classes not identified.
                /*
                val provider = captureA as MapProvider
                val key = captureB as MapKey
                val values = p1 as Map<*, *>
                return PagerItem(provider, values, key)
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            16 -> {
                // Out of the build for now: app.selection.LayoutCoordinatesHolder: library class not identified.
                /*
                val state = captureA as LayoutCoordinatesHolder
                val painter = captureB as Painter
                val receiver = p1 as DrawScopeReceiver
                // The content is drawn first, so the overlay ends up on top of it.
                receiver.drawContent()
                // The overlay is drawn only while the item is selected or highlighted.
                if (state.selectedState.value as Boolean || state.highlightedState.value as Boolean) {
                    CanvasRenderer.drawFilled(receiver, painter, 0L, 0L, 0.0f, null, 126)
                }
                return Unit
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            17 -> {
                // Out of the build for now: app.game.flow.CompletionEvent (GAMES, not written yet).
                /*
                val function = captureA as (Any?, Any?) -> Any?
                val member = captureB as GameMember
                val completion = p1 as CompletionEvent
                function(member, completion)
                return Unit
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            18 -> {
                // Out of the build for now: app.games.ui.GameSyncer (GAMES, not in the build yet; it fills cachedAreas itself).
                /*
                val view = captureA as GameSyncer
                val fn = captureB as (Any?) -> Any?
                val game = p1 as NearbyGame
                val repository = view.repository
                val id = game.id
                // NearbyGame has no values for the remaining GameDetails fields, so they start as
                // 0 or null.
                val details = GameDetails(
                    id, game.region, game.type, game.centerLat, game.centerLng, game.radiusM, game.inviteCode,
                    0, null, game.isOwner, game.membersCount, null, null, null, null
                )
                // The cache is filled before fn runs, so the callback can already read this game's
                // details.
                repository.cachedAreas[id] = details
                fn(game)
                return Unit
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            19 -> {
                // Out of the build for now: the games list item lambdas GameListBuilder / GameListSingletons / ItemComparator / ItemCounter (GAMES, not written yet).
                /*
                val binding = captureA as ObservableState
                val onGameClick = captureB as (Any?) -> Any?
                val lazyColumn = p1 as LazyListScope
                // The list is read once, so size, keys, content types and content all come from
                // the same snapshot.
                val games = binding.value as List<*>
                val comparator = ItemComparator(2)
                val size = games.size
                val key = ItemLambdaDispatcher(7, comparator, games)
                val contentType = ItemCounter(2, games)
                val content = GameListBuilder(games, onGameClick)
                lazyColumn.items(size, key, contentType, ComposableLambda(content, true, 802480018))
                // The footer is added after the game items, so it always comes last, even when the
                // list is empty.
                LazyListScope.item(lazyColumn, "bottom", GameListSingletons.footer)
                return Unit
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            20 -> {
                val start = captureA as Ref.IntRef
                val end = captureB as Ref.IntRef
                val match = p1 as MatchResult
                // -1 means no match has been seen yet, so start keeps the first match's start. End
                // is overwritten on every match.
                if (start.element == -1) {
                    start.element = match.range.first
                }
                // range.last is inclusive, so adding 1 gives an exclusive end. Matches at 2..4 and
                // then 7..9 leave start = 2 and end = 10.
                end.element = match.range.last + 1
                // Each match is turned into an empty string.
                return ""
            }
            21 -> {
                // Out of the build for now: app.navigation.PanelState / PanelKey: library classes not identified.
                /*
                val panel = captureA as PanelState
                val key = captureB as PanelKey
                panel.registry.register(key)
                // The key is registered before the panel is shown.
                panel.visibleState.value = true
                return DispatchResult(6, panel, key)
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            22 -> {
                // Out of the build for now: androidx.compose.animation.core.Transition internals.
                /*
                val scope = captureA as CoroutineScope
                val viewModel = captureB as NavigationViewModel
                // Collection runs in a coroutine on the scope. The result is returned right away,
                // without waiting for it.
                CoroutineScopes.launch(scope, null, NavigationCollector(viewModel, null), 1)
                return NavigationResult()
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            23 -> {
                // Out of the build for now: androidx.compose.animation.core.Transition internals (child transitions list is internal).
                /*
                val viewModel = captureA as NavigationViewModel
                val child = captureB as NavigationViewModel
                // Children accumulate, so invoking this twice adds the same child twice.
                viewModel.childModels.add(child)
                return DispatchResult(7, viewModel, child)
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            24 -> {
                // Out of the build for now: androidx.compose.animation.core.Transition internals.
                /*
                val viewModel = captureA as NavigationViewModel
                val page = captureB as MapPage
                return DispatchResult(8, viewModel, page)
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            25 -> {
                // Out of the build for now: androidx.compose.animation.core.Transition internals (animations list is internal).
                /*
                val viewModel = captureA as NavigationViewModel
                val page = captureB as HistoryPage
                // Pages accumulate, so invoking this twice adds the same page twice.
                viewModel.historyPages.add(page)
                return DispatchResult(9, viewModel, page)
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            26 -> {
                // Out of the build for now: app.handles.CloseableHandle: library class not identified.
                /*
                val onDismiss = captureA as () -> Any?
                val shouldClose = captureB as (() -> Any?)?
                val handle = p1 as CloseableHandle
                // The dismiss callback always runs, whether or not the handle gets closed.
                onDismiss()
                // With no shouldClose function the handle is closed. Otherwise its Boolean result
                // decides.
                if (if (shouldClose != null) shouldClose() as Boolean else true) {
                    handle.close()
                }
                return Unit
                */
                error("LambdaDispatcher case $opcode is not in the build")
            }
            27 -> {
                val navController = captureA as NavHostController
                val function = captureB as () -> Any?
                val graph = p1 as NavGraphBuilder
                graph.composable("home", content = routeBody<RouteBody>(957493592, RouteContent(navController, 2)))
                graph.composable("map", content = routeBody<RouteBody>(500594881, RouteComposable(function, navController, 0)))
                graph.composable("history", content = routeBody<RouteBody>(-482398496, RouteComposable(function, navController, 1)))
                graph.composable("statistics", content = routeBody<RouteBody>(-1465391873, ComposableScreen(1, function)))
                graph.composable("settings", content = routeBody<RouteBody>(1846582046, ComposableScreen(2, function)))
                graph.composable("profile", content = routeBody<RouteBody>(863588669, ComposableScreen(3, function)))
                graph.composable("games", content = routeBody<RouteBody>(-119404708, RouteComposable(function, navController, 2)))
                graph.composable("gameFind", content = routeBody<RouteBody>(-1102398085, RouteComposable(function, navController, 3)))
                graph.composable("gameCreate", content = routeBody<RouteBody>(-2085391462, ComposableScreen(4, function)))
                // The detail route takes id as a path argument and preview as a query argument,
                // and both are declared here.
                val detailArguments = listOf(
                    navArgument("id", BooleanFunction(3)),
                    navArgument("preview", BooleanFunction(9))
                )
                // The pattern has to match the placeholders declared in detailArguments, or the
                // arguments will not be bound.
                graph.composable("gameDetail/{id}?preview={preview}", detailArguments, content = routeBody<RouteBody>(1226582457, RouteComposable(function, navController, 4)))
                val editArguments = listOf(navArgument("id", BooleanFunction(10)))
                graph.composable("gameEdit/{id}", editArguments, content = routeBody<RouteBody>(-1117040819, ComposableScreen(5, function)))
                val trackArguments = listOf(navArgument("id", BooleanFunction(2)))
                graph.composable("trackDetail/{id}", trackArguments, content = routeBody<RouteBody>(-2100034196, ComposableScreen(0, function)))
                return Unit
            }
            28 -> {
                val provider = captureA as Lifecycle
                val state = captureB as LifecycleObserver
                provider.removeObserver(state)
                return Unit
            }
            else -> {
                val border = captureA as Path
                val painter = captureB as Brush
                val drawScope = p1 as ContentDrawScope
                // The content is drawn first, so the outline ends up on top of it.
                drawScope.drawContent()
                drawScope.drawPath(border, painter)
                return Unit
            }
        }
    }
}
