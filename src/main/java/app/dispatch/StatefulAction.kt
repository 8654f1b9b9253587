/*
 * Wraps three untyped values and an integer selector in a function with no arguments. invoke casts
 * first, second and third to whatever the selected branch expects and runs that branch, so each
 * caller must pair the selector with values of the matching types, or invoke fails with a cast
 * error. Most branches change UI state or start coroutine work on a view model through be.g0_2.y
 * and return Unit. Branches 2, 3, 4, 6 and 18 return values of their own instead. Selectors 0 to
 * 18 each have their own branch, and every other value falls through to the last branch.
 */
package app.dispatch

import android.content.Context

import app.game.GameTask
import app.game.GameViewModel
import app.history.HistoryTask
import app.history.HistoryViewModel
import app.lobby.LobbyViewModel
import app.lobby.RoomCodes
import app.lobby.RoomSettingsViewModel
import app.map.MapBounds
import app.model.RoomEntry
import app.network.dto.MemberAction
import app.network.dto.NearbyGame
import app.network.dto.RoomMember
import app.network.dto.RoomVisibility
import app.network.dto.UserLocation
import app.room.MemberOption
import app.room.NewRoomViewModel
import app.room.RoomViewModel
import app.room.ScopedTask
import app.settings.SettingsViewModel
import app.settings.ThemeMode

import app.coroutine.j2_2
import app.coroutine.n2
import app.coroutine.z2_2

import app.util.a2_2

import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.resume

import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import okhttp3.internal.tls.CertificateChainCleaner

import y.i3_2

import z0.b4_2
import z0.k2_2

class StatefulAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val state: Int,
) : () -> Any? {

    constructor(composable: d1.t_2, handler: e1.a_2, slots: j2_2, scope: d1.y0_2) :
        this(composable, handler, slots, 1)

    /**
     * Stores boundsState as second and locationState as third. This matches branch 8, which reads
     * the user location from third and writes the bounds into second.
     */
    constructor(viewModel: RoomViewModel, locationState: d1.z0_2, boundsState: d1.z0_2) :
        this(viewModel, boundsState, locationState, 8)

    override fun invoke(): Any? {
        when (state) {
            0 -> {
                val stateHolder = first as b4_2
                val coroutineScope = second as be.d0_2
                val isRunning = third as d1.z0_2

                // Work is started and isRunning cleared only when stateHolder.b() is true;
                // otherwise nothing happens.
                if (stateHolder.b()) {
                    be.g0_2.y(coroutineScope, null, StatefulSuspendAction(stateHolder, null, 0), 3)
                    isRunning.value = false
                }
            }

            1 -> {
                val composable = first as d1.t_2
                val handler = second as e1.a_2
                val state = third as j2_2
                val changeList = composable.M
                val previousHandler = changeList.b

                // Each value swapped in here has a matching finally that restores it, innermost
                // first. This puts changeList and composable back to their earlier state however
                // the inner block exits.
                try {
                    changeList.b = handler
                    val previousSlots = composable.G
                    val previousOffsets = composable.o
                    val previousMap = composable.v
                    composable.o = null
                    composable.v = null
                    try {
                        composable.G = state
                        val previousFlag = changeList.e
                        try {
                            changeList.e = false
                            throw NullPointerException()
                        } finally {
                            changeList.e = previousFlag
                        }
                    } finally {
                        composable.G = previousSlots
                        composable.o = previousOffsets
                        composable.v = previousMap
                    }
                } finally {
                    changeList.b = previousHandler
                }
            }

            2 -> {
                val fieldState = first as d1.g0_2
                val scrollState = second as e0.s_2
                val verticalScrollState = third as e0.c_2
                val state = fieldState.value as e0.h_2
                val nearestRange = (scrollState.e.e as f0.z_2).value as IntRange

                val foundCharSlots = a3.a_2()
                val intervals = state.a
                val rangeFirst = nearestRange.first
                if (rangeFirst < 0) {
                    b0.a_2.c("negative nearestRange.first")
                }
                // The requested range is clipped to the interval count. For example, nearestRange
                // 10..30 with intervals.a = 25 gives last = 24, 15 slots and a base of 10.
                val last = minOf(nearestRange.last, intervals.a - 1)
                // If the clipped range is empty, the result holds an empty array, base 0 and the
                // map r.k0_2.a.
                if (last < rangeFirst) {
                    foundCharSlots.b = r.k0_2.a
                    foundCharSlots.c = arrayOf<Any?>()
                    foundCharSlots.a = 0
                } else {
                    val size = last - rangeFirst + 1
                    foundCharSlots.c = arrayOfNulls<Any>(size)
                    foundCharSlots.a = rangeFirst
                    val keyMap = r.a0_2(size)
                    val intervalVector = intervals.b as f1.e_2
                    if (rangeFirst < 0 || rangeFirst >= intervals.a) {
                        b0.a_2.e("Index $rangeFirst, size ${intervals.a}")
                    }
                    if (last < 0 || last >= intervals.a) {
                        b0.a_2.e("Index $last, size ${intervals.a}")
                    }
                    if (last < rangeFirst) {
                        b0.a_2.a("toIndex ($last) should be not smaller than fromIndex ($rangeFirst)")
                    }
                    // The walk starts at the interval that f0.l.e gives for rangeFirst and moves
                    // forward while intervals still begin at or before last.
                    var intervalIndex = f0.l.e(rangeFirst, intervalVector)
                    var intervalStart = (intervalVector.a[intervalIndex] as f0.i_2).a
                    while (intervalStart <= last) {
                        val interval = intervalVector.a[intervalIndex] as f0.i_2
                        val keyFactory = interval.c.b as ((Int) -> Any?)?
                        val start = interval.a
                        var index = maxOf(rangeFirst, start)
                        // Each interval covers indices start to start + b - 1, clipped to the
                        // requested range. For example, an interval with start 20 and count 8,
                        // inside range 10..24, gives keys for 20..24.
                        val end = minOf(last, interval.b + start - 1)
                        if (index <= end) {
                            while (true) {
                                // Items without a key of their own get a default key for their index
                                val key = keyFactory?.invoke(index - start) ?: f0.g_2(index)
                                keyMap.g(index, key)
                                (foundCharSlots.c as Array<Any?>)[index - foundCharSlots.a] = key
                                if (index == end) {
                                    break
                                }
                                index++
                            }
                        }
                        // Adding the count moves intervalStart to the next interval. This assumes
                        // each interval begins where the one before it ended.
                        intervalStart += interval.b
                        intervalIndex++
                    }
                    foundCharSlots.b = keyMap
                }

                return e0.j_2(scrollState, state, verticalScrollState, foundCharSlots)
            }

            3 -> {
                val previousTop = first as d1.a_2?
                val scrollState = second as n2
                val dataCache = third as e1.k0_2

                if (previousTop != null) {
                    scrollState.a(scrollState.c(previousTop) - scrollState.t)
                }

                // The slots found from scrollState.t are joined to the entries that dataCache.b
                // returns for the end index of the first of those slots.
                val viewportTopSlots = ng.e_2.j(scrollState, null, scrollState.t, null)
                val firstTopSlot = dd.l.G0(viewportTopSlots) as q1.b_2?
                val topEndIdx = firstTopSlot?.b
                var topReused = dataCache.b(topEndIdx)
                // When cached entries exist, the last one is replaced by a q1.b_2 built from its a
                // and topEndIdx, and it is combined with the remaining entries before the merge.
                if (topEndIdx != null && !topReused.isEmpty()) {
                    val lastReused = dd.l.y0(topReused) as q1.b_2
                    val extras = dd.l.w0(topReused)
                    topReused = dd.l.J0(a2_2.V(q1.b_2(lastReused.a, null, topEndIdx)), extras)
                }

                val foundSlots = dd.l.J0(viewportTopSlots, topReused)
                return q1.a_2(foundSlots)
            }

            4 -> {
                val bringIntoViewModifier = first as g0.h_2
                val n = g0.h_2.N0(bringIntoViewModifier, second as r2.d1_2, third as d5.a_2)
                var result: x1.d_2? = null
                if (n != null) {
                    val node = bringIntoViewModifier.G
                    // node.M equal to 0L is reported as an error before the offset is used.
                    if (o3.l.a(node.M, 0L)) {
                        b0.a_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping both sign bits negates the packed offset
                    result = n.i(node.Q0(n, node.M, 0L) xor -0x7FFFFFFF80000000L)
                }
                // This is null whenever N0 gives no result.
                return result
            }

            5 -> {
                val diagnostic = first as l1.b_2
                val composition = second as bc.s_2
                val task = third as kotlin.jvm.internal.u_2

                diagnostic.a()
                val pendingTasksCounter: AtomicInteger = composition.c as l1.a_2
                val expectedTask = task.a
                var currentState: Int
                // The compare-and-set loop retries until no other thread has changed the counter
                // in between. The counter is decremented only when bits 27 to 30 hold
                // expectedTask. For example, with expectedTask 2, the value (2 shl 27) + 5 =
                // 268435461 becomes 268435460; any other tag writes the value back unchanged.
                do {
                    currentState = pendingTasksCounter.get()
                } while (!pendingTasksCounter.compareAndSet(
                        currentState,
                        if ((currentState ushr 27 and 0xF) == expectedTask) currentState - 1 else currentState
                    )
                )
            }

            6 -> {
                val certificatePinner = first as CertificatePinner
                val handshake = second as Handshake
                val address = third as Address
                ConnectPlan.O
                // The non-null assertion throws if certificatePinner.b is null; otherwise the
                // handshake chain is passed with address.h_3.d.
                val cleaner: CertificateChainCleaner = certificatePinner.b!!
                val chain = handshake.a()
                return cleaner.a(address.h_3.d, chain)
            }

            7 -> {
                val roomViewModel = first as RoomViewModel
                val kickNetworkAction = second as RoomMember
                val kickDetails = third as MemberOption

                // The option's ordinal maps to the action sent for the member's id. Ordinals 0, 1
                // and 2 map to Kick, Ban and Transfer, and any other ordinal throws be.x_2.
                val action = when (kickDetails.ordinal) {
                    0 -> MemberAction.Kick
                    1 -> MemberAction.Ban
                    2 -> MemberAction.Transfer
                    else -> throw be.x_2(false)
                }
                roomViewModel.applyMemberAction(action, kickNetworkAction.id)
            }

            8 -> {
                val viewModel = first as RoomViewModel
                val userLocation: z2_2 = third as d1.z0_2
                val gameLocation = second as d1.z0_2

                viewModel.selection.i(null)

                // Without a known location, only the selection is reset and the bounds stay as
                // they were.
                val details = userLocation.value as UserLocation?
                if (details != null) {
                    // About 111320 m per degree of latitude
                    val latSpan = details.accuracy * 2.5 / 111320.0
                    val latitude = details.latitude
                    val latScale = Math.cos(Math.toRadians(latitude))
                    // Longitude degrees get shorter toward the poles, so the span is divided by
                    // the cosine of the latitude. The cosine is floored at 0.2 so the span stays
                    // at most five times the latitude span. At latitude 60 the cosine is 0.5, so
                    // the span above doubles to about 0.000898.
                    val lonSpan = latSpan / (if (latScale < 0.2) 0.2 else latScale)
                    val halfLat = latSpan / 2.0
                    val north = latitude + halfLat
                    val south = latitude - halfLat
                    val longitude = details.longitude
                    val halfLon = lonSpan / 2.0
                    gameLocation.value = MapBounds(north, south, longitude + halfLon, longitude - halfLon)
                }
            }

            9 -> {
                val focusOwner = first as w1.l
                val roomViewModel = second as NewRoomViewModel
                val inputState: z2_2 = third as d1.z0_2

                w1.l.a(focusOwner)
                val displayName = (inputState.value as String).trim()
                // Nothing happens when the trimmed name is empty or a request is already loading.
                if (displayName.length != 0 && !(roomViewModel.isLoading.value as Boolean)) {
                    val localReservation = roomViewModel.visibility.value as RoomVisibility?
                    val code = (roomViewModel.code.value as String).trim().uppercase()
                    // A code is generated only when the trimmed, upper-cased code is empty and the
                    // visibility is Closed; otherwise the entered code, possibly empty, is sent.
                    val password =
                        if (code.length == 0 && localReservation == RoomVisibility.Closed) RoomCodes.generate() else code
                    be.g0_2.y(
                        androidx.lifecycle.t0_2.g(roomViewModel), null,
                        androidx.lifecycle.k0_2(roomViewModel, displayName, localReservation, password, null, 6), 3
                    )
                }
            }

            10 -> {
                val focusOwner = first as w1.l
                val roomViewModel = second as RoomSettingsViewModel
                val inputState: z2_2 = third as d1.z0_2

                w1.l.a(focusOwner)
                val displayName = (inputState.value as String).trim()
                if (displayName.length != 0 && !(roomViewModel.isLoading.value as Boolean)) {
                    val localReservation = roomViewModel.visibility.value as RoomVisibility?
                    val password = when {
                        localReservation == RoomVisibility.Closed -> {
                            val roomName = (roomViewModel.code.value as String).trim()
                            if (roomName.length == 0) RoomCodes.generate() else roomName
                        }
                        else -> null
                    }
                    be.g0_2.y(
                        androidx.lifecycle.t0_2.g(roomViewModel), null,
                        androidx.lifecycle.k0_2(roomViewModel, displayName, localReservation, password, null, 8), 3
                    )
                }
            }

            11 -> {
                val room = first as NearbyGame
                val playAction = second as () -> Any?
                val joinAction = third as () -> Any?
                when {
                    // A room already joined runs playAction; any other room runs joinAction.
                    room.joined -> playAction
                    else -> joinAction
                }.invoke()
            }

            12 -> {
                val roomViewModel = first as LobbyViewModel
                val selectedRoom = second as NearbyGame
                val password = third as d1.z0_2
                password.value = null

                val details = roomViewModel.joiningGame.value
                // The join starts only when joiningGame.value is null, so invoking again while a
                // join is pending only clears the password state.
                when (details) {
                    null -> be.g0_2.y(
                        androidx.lifecycle.t0_2.g(roomViewModel), null,
                        ScopedTask(roomViewModel, selectedRoom, null, 4), 3
                    )
                }
            }

            13 -> {
                val usernameHolder = first as w1.l
                val navigateToRoomsHandler = second as (String) -> Any?
                val activeRoomHolder: z2_2 = third as d1.z0_2
                w1.l.a(usernameHolder)
                // The handler receives the holder's current string without trimming.
                navigateToRoomsHandler(activeRoomHolder.value as String)
            }

            14 -> {
                val viewModel = first as HistoryViewModel
                val activeRoomCode = second as RoomEntry
                val activeRoomHolder = third as d1.z0_2

                // The holder is cleared before the history task starts, with the entry's id.
                activeRoomHolder.value = null
                val activeRoom = activeRoomCode.id
                be.g0_2.y(
                    androidx.lifecycle.t0_2.g(viewModel), null,
                    HistoryTask(viewModel, activeRoom, null, 0), 3
                )
            }

            15 -> {
                val viewModel = first as GameViewModel
                val onConfirm = second as () -> Any?
                val activeRoomHolder = third as d1.z0_2

                val quitting = activeRoomHolder.value as Boolean
                when {
                    quitting -> {
                        // leaving is set before the task launches, so repeated invokes start
                        // GameTask at most once. Nothing starts while session.c() is true.
                        if (!viewModel.session.c() && !viewModel.leaving) {
                            viewModel.leaving = true
                            be.g0_2.y(androidx.lifecycle.t0_2.g(viewModel), null, GameTask(viewModel, null, 4), 3)
                        }
                    }
                    else -> onConfirm()
                }
            }

            16 -> {
                val localNode = first as y.y_2
                val snapshot = second as i3_2
                val adapters = third as y.t_2

                val requests = localNode.K
                // Requests are taken from the end of the vector. Each one is removed and resumed
                // with Unit unless its coordinates are non-null and O0 returns false for them; the
                // walk stops at the first such request. Requests with null coordinates are always
                // resumed.
                while (true) {
                    val vector = requests.a as f1.e_2
                    var size = vector.c
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    size--
                    val attachedCoordinates = (vector.a[size] as y.w_2).a.invoke() as x1.d_2?
                    if (if (attachedCoordinates == null) false
                        else !y.y_2.O0(localNode, attachedCoordinates, 0L, 0L, 3)
                    ) {
                        break
                    }
                    val pending = requests.a as f1.e_2
                    (pending.k(pending.c - 1) as y.w_2).b.resume(Unit)
                }

                // The flag L is cleared only when J yields coordinates and O0 accepts them.
                if (localNode.L) {
                    val attachedCoordinatesForFocusedChild = localNode.J.invoke() as x1.d_2?
                    if (attachedCoordinatesForFocusedChild != null &&
                        y.y_2.O0(localNode, attachedCoordinatesForFocusedChild, 0L, 0L, 3)
                    ) {
                        localNode.L = false
                    }
                }

                snapshot.e = y.y_2.N0(localNode, adapters, 0L)
            }

            17 -> {
                val viewModel = first as SettingsViewModel
                val activity = second as Context
                val isBusy = third as d1.z0_2

                isBusy.value = false
                // isBusy is always cleared, but the task starts only when the view model is not
                // processing. It gets the application context rather than the given Context.
                if (!(viewModel.isProcessing.value as Boolean)) {
                    val applicationContext = activity.applicationContext
                    be.g0_2.y(
                        androidx.lifecycle.t0_2.g(viewModel), null,
                        ScopedTask(viewModel, applicationContext, null, 25), 3
                    )
                }
            }

            18 -> {
                val node = first as z0.j2_2
                val state = second as be.d0_2
                val drawerState = third as z0.j2_2

                // The task starts only when node.c.d accepts Expanded, but the branch returns true
                // either way.
                if (node.c.d.invoke(k2_2.Expanded) as Boolean) {
                    be.g0_2.y(state, null, z0.k1_2(drawerState, null, 6), 3)
                }
                return true
            }

            else -> {
                val action = first as (ThemeMode) -> Any?
                val newTheme = second as ThemeMode
                val isDialogOpen = third as d1.z0_2

                // The dialog flag is cleared before the chosen theme is handed to the action.
                isDialogOpen.value = false
                action(newTheme)
            }
        }
        // Branches without their own return end here and yield Unit.
        return Unit
    }
}
