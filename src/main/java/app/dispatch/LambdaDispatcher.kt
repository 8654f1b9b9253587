package app.dispatch

import android.database.SQLException
import android.view.View
import app.actions.ActionHolder
import app.backhandler.ActionRequest
import app.backhandler.ActionResult
import app.binding.PagerItem
import app.binding.ViewBinding
import app.binding.ViewBindingParams
import app.callback.ResultCallback
import app.canvas.DrawScopeReceiver
import app.compose.ComposableLambda
import app.core.DelayedRunnable
import app.coroutine.ConnectionState
import app.coroutine.FlowSubscriber
import app.coroutine.MutableStateHolder
import app.coroutine.ObservableState
import app.coroutine.ShutdownTracker
import app.coroutines.CoroutineScope
import app.coroutines.CoroutineScopes
import app.crash.HandlerHolder
import app.database.ConnectionRouter
import app.database.adapter.ConnectionAction
import app.database.connection.DatabaseConnection
import app.drawing.DrawContext
import app.drawing.DrawScope
import app.events.ScopeEvent
import app.game.flow.CompletionEvent
import app.games.ui.GameListBuilder
import app.games.ui.GameListSingletons
import app.games.ui.GameSyncer
import app.handles.CloseableHandle
import app.input.TextEntryHolder
import app.lifecycle.LifecycleEvent
import app.lifecycle.LifecycleObserverHolder
import app.lists.LazyListScope
import app.lists.RouteContent
import app.nav.ComposableScreen
import app.nav.RouteComposable
import app.navargs.BooleanFunction
import app.navgraph.NavArgumentBuilder
import app.navgraph.NavController
import app.navgraph.NavHostScope
import app.navhost.NavComposable
import app.navigation.HistoryPage
import app.navigation.MapPage
import app.navigation.NavigationCollector
import app.navigation.NavigationResult
import app.navigation.NavigationViewModel
import app.navigation.PanelKey
import app.navigation.PanelState
import app.network.dto.GameDetails
import app.network.dto.GameMember
import app.network.dto.NearbyGame
import app.paint.Border
import app.paint.Painter
import app.provider.MapKey
import app.provider.MapProvider
import app.render.CanvasRenderer
import app.selection.LayoutCoordinatesHolder
import app.sorting.ItemComparator
import app.state.StateHolder
import ui.stats.ItemCounter
import kotlin.jvm.internal.Ref
import okhttp3.internal.cache.DiskLruCache
import storage.ServerCacheDao
import storage.ServerCacheEntity
import storage.WalkDao
import storage.WalkEntity
import ui.layout.DispatchResult
import ui.layout.ImageLayerState
import ui.layout.ScopeHolder
import ui.layout.TextLayerState
import java.util.concurrent.CancellationException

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
                val scope = captureA as CoroutineScope
                val state = captureB as StateHolder
                val event = p1 as ScopeEvent
                // The event and state go to a new task on the scope, so this returns before the
                // task runs.
                CoroutineScopes.launch(scope, null, StateEventTask(event, state, null, 0), 3)
                return Unit
            }
            1 -> {
                val holder = captureA as TextEntryHolder
                val visible = captureB as MutableStateHolder
                val text = p1 as String?
                if (text != null) {
                    // A null result submits nothing, but the entry is still hidden below.
                    holder.input.submit(text)
                }
                visible.value = false
                return Unit
            }
            2 -> {
                // Upsert: try the insert, fall back to the update on a constraint failure.
                val dao = captureA as ServerCacheDao
                val entity = captureB as ServerCacheEntity
                val connection = p1 as DatabaseConnection
                val adapter = dao.upsertAdapter
                // Only SQLException leads to the update. Any other exception from the insert
                // propagates without one.
                try {
                    (adapter.insertAction as ConnectionAction).insert(connection, entity)
                } catch (ex: SQLException) {
                    // This runs before the update, so if it throws, the update is skipped.
                    ConnectionRouter.handleDbException(ex)
                    (adapter.updateAction as ConnectionAction).update(connection, entity)
                }
                return Unit
            }
            3 -> {
                // Upsert: try the insert, fall back to the update on a constraint failure.
                val dao = captureA as WalkDao
                val entity = captureB as WalkEntity
                val connection = p1 as DatabaseConnection
                val adapter = dao.upsertAdapter
                try {
                    (adapter.insertAction as ConnectionAction).insert(connection, entity)
                } catch (ex: SQLException) {
                    // This runs before the update, so if it throws, the update is skipped.
                    ConnectionRouter.handleDbException(ex)
                    (adapter.updateAction as ConnectionAction).update(connection, entity)
                }
                return Unit
            }
            4 -> {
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
            }
            5 -> {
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
            }
            6 -> {
                val holder = captureA as ScopeHolder
                val view = captureB as View
                // The view is attached before the result that pairs it with the holder is created.
                holder.attach(view)
                return DispatchResult(0, holder, view)
            }
            7 -> {
                val observer = captureA as HandlerHolder
                val runnable = captureB as DelayedRunnable
                // This drops a pending post of the runnable. If nothing is pending, nothing
                // happens.
                observer.mainHandler.removeCallbacks(runnable)
                return Unit
            }
            8 -> {
                val state = captureA as FlowSubscriber
                val function = captureB as ResultCallback?
                state.emit(p1)
                function?.onResult(p1)
                return Unit
            }
            9 -> {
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
            }
            10 -> {
                val state = captureA as DiskLruCache
                val action = captureB as DiskLruCache.Editor
                // The editor call holds the cache's own monitor, so it does not interleave with
                // other work that locks the cache.
                synchronized(state) { action.c() }
                return Unit
            }
            11 -> {
                val holder = captureA as ActionHolder
                val request = captureB as ActionRequest
                holder.bind(request)
                return DispatchResult(1, holder, request)
            }
            12 -> {
                val holder = captureA as ActionHolder
                val result = captureB as ActionResult
                holder.bind(result)
                return DispatchResult(2, holder, result)
            }
            13 -> {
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
            }
            14 -> {
                val item = captureA as PagerItem
                val key = captureB
                item.tracker.track(key)
                return DispatchResult(3, item, key)
            }
            15 -> {
                val provider = captureA as MapProvider
                val key = captureB as MapKey
                val values = p1 as Map<*, *>
                return PagerItem(provider, values, key)
            }
            16 -> {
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
            }
            17 -> {
                val function = captureA as (Any?, Any?) -> Any?
                val member = captureB as GameMember
                val completion = p1 as CompletionEvent
                function(member, completion)
                return Unit
            }
            18 -> {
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
            }
            19 -> {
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
                val panel = captureA as PanelState
                val key = captureB as PanelKey
                panel.registry.register(key)
                // The key is registered before the panel is shown.
                panel.visibleState.value = true
                return DispatchResult(6, panel, key)
            }
            22 -> {
                val scope = captureA as CoroutineScope
                val viewModel = captureB as NavigationViewModel
                // Collection runs in a coroutine on the scope. The result is returned right away,
                // without waiting for it.
                CoroutineScopes.launch(scope, null, NavigationCollector(viewModel, null), 1)
                return NavigationResult()
            }
            23 -> {
                val viewModel = captureA as NavigationViewModel
                val child = captureB as NavigationViewModel
                // Children accumulate, so invoking this twice adds the same child twice.
                viewModel.childModels.add(child)
                return DispatchResult(7, viewModel, child)
            }
            24 -> {
                val viewModel = captureA as NavigationViewModel
                val page = captureB as MapPage
                return DispatchResult(8, viewModel, page)
            }
            25 -> {
                val viewModel = captureA as NavigationViewModel
                val page = captureB as HistoryPage
                // Pages accumulate, so invoking this twice adds the same page twice.
                viewModel.historyPages.add(page)
                return DispatchResult(9, viewModel, page)
            }
            26 -> {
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
            }
            27 -> {
                val navController = captureA as NavController
                val function = captureB as () -> Any?
                val graph = p1 as NavHostScope
                NavComposable.composable(graph, "home", null, ComposableLambda(RouteContent(navController, 2), true, 957493592), 254)
                NavComposable.composable(graph, "map", null, ComposableLambda(RouteComposable(function, navController, 0), true, 500594881), 254)
                NavComposable.composable(graph, "history", null, ComposableLambda(RouteComposable(function, navController, 1), true, -482398496), 254)
                NavComposable.composable(graph, "statistics", null, ComposableLambda(ComposableScreen(1, function), true, -1465391873), 254)
                NavComposable.composable(graph, "settings", null, ComposableLambda(ComposableScreen(2, function), true, 1846582046), 254)
                NavComposable.composable(graph, "profile", null, ComposableLambda(ComposableScreen(3, function), true, 863588669), 254)
                NavComposable.composable(graph, "games", null, ComposableLambda(RouteComposable(function, navController, 2), true, -119404708), 254)
                NavComposable.composable(graph, "gameFind", null, ComposableLambda(RouteComposable(function, navController, 3), true, -1102398085), 254)
                NavComposable.composable(graph, "gameCreate", null, ComposableLambda(ComposableScreen(4, function), true, -2085391462), 254)
                // The detail route takes id as a path argument and preview as a query argument,
                // and both are declared here.
                val detailArguments = listOf(
                    NavArgumentBuilder.navArgument("id", BooleanFunction(3)),
                    NavArgumentBuilder.navArgument("preview", BooleanFunction(9))
                )
                // The pattern has to match the placeholders declared in detailArguments, or the
                // arguments will not be bound.
                NavComposable.composable(graph, "gameDetail/{id}?preview={preview}", detailArguments, ComposableLambda(RouteComposable(function, navController, 4), true, 1226582457), 252)
                val editArguments = listOf(NavArgumentBuilder.navArgument("id", BooleanFunction(10)))
                NavComposable.composable(graph, "gameEdit/{id}", editArguments, ComposableLambda(ComposableScreen(5, function), true, -1117040819), 252)
                val trackArguments = listOf(NavArgumentBuilder.navArgument("id", BooleanFunction(2)))
                NavComposable.composable(graph, "trackDetail/{id}", trackArguments, ComposableLambda(ComposableScreen(0, function), true, -2100034196), 252)
                return Unit
            }
            28 -> {
                val provider = captureA as LifecycleObserverHolder
                val state = captureB as LifecycleEvent
                provider.unregister(state)
                return Unit
            }
            else -> {
                val border = captureA as Border
                val painter = captureB as Painter
                val drawScope = p1 as DrawScopeReceiver
                // The content is drawn first, so the outline ends up on top of it.
                drawScope.drawContent()
                CanvasRenderer.drawOutlined(drawScope, border, painter, 0.0f, null, 60)
                return Unit
            }
        }
    }
}
