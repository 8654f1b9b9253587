package app.async

import android.os.Build
import android.os.Looper
import android.view.View
import androidx.lifecycle.viewModelScope
import app.games.ui.CodeGenerator
// Out of the build for now: GameListViewModel, HomeTask, ProfileTask, GameInfoTask, GameInfoViewModel, UploadTask: no file holds them (their kinds are comments below).
/*
import app.games.ui.GameListViewModel
*/
import app.games.ui.GameSyncTask
import app.games.ui.GameSyncer
import app.games.ui.SessionViewModel
/*
import app.home.HomeTask
*/
import app.home.HomeViewModel
import app.lanmera.WalkViewModel
/*
import app.profile.ProfileTask
*/
import app.profile.ProfileViewModel
import app.push.PushRouter
import app.territories.ui.WalkUploadViewModel
/*
import app.ui.game.GameInfoTask
import app.game.flow.GameInfoViewModel
*/
import app.games.ui.MapViewModel
/*
import app.walk.UploadTask
*/
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Bound function reference whose target is selected by [kind]. */
class FunctionAdapter(
    arity: Int,
    receiver: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), () -> Any? {

    /**
     * The name and signature only label the target; invoke dispatches on kind alone. Kind 7 maps
     * to dismissActionError, 11 to join, and every other kind to regenerateCode.
     */
    // Out of the build for now: app.game.flow.GameInfoViewModel: no file holds it.
    /*
    constructor(viewModel: GameInfoViewModel, kind: Int) : this(
        0,
        viewModel,
        GameInfoViewModel::class.java,
        when (kind) {
            7 -> "dismissActionError"
            11 -> "join"
            else -> "regenerateCode"
        },
        when (kind) {
            7 -> "dismissActionError()V"
            11 -> "join()V"
            else -> "regenerateCode()V"
        },
        0,
        kind,
    )
    */

    /**
     * Kind 14 makes invoke regenerate the syncer's code.
     */
    constructor(syncer: GameSyncer) : this(0, syncer, GameSyncer::class.java, "regenerateCode", "regenerateCode()V", 0, 14)

    /**
     * Kind 26 makes invoke clear the idle flag.
     */
    constructor(viewModel: WalkViewModel) : this(0, viewModel, WalkViewModel::class.java, "onUserGesture", "onUserGesture()V", 0, 26)

    /**
     * Most branches return Unit, but kinds 1 to 3 return a Boolean and kind 19 may return null.
     * Any kind above 28 falls to the ProfileViewModel branch and fails the cast for any other
     * receiver.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // Out of the build for now: GameDetailTask: no file holds it (and GameDetailViewModel is app/game/flow's, not imported here).
                /*
                val vm = receiver as GameDetailViewModel
                // Skipped while loading, so repeated calls do not start overlapping tasks.
                if (!vm.isLoading.value) vm.viewModelScope.launch(block = GameDetailTask(vm, null, 5))
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            1 -> {
                Thread.currentThread().name.startsWith("Firebase Background Thread #")
            }
            2 -> {
                Thread.currentThread().name.startsWith("Firebase Blocking Thread #")
            }
            // True on any thread other than the main one.
            3 -> { !Looper.getMainLooper().isCurrentThread }
            4 -> {
                // Out of the build for now: k6.t_2: Room's internal database worker.
                /*
                val database = receiver as k6.t_2
                // The scope is cancelled before d() runs and before the close.
                database.a.cancel()
                database.d()
                database.e.f.close()
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            // Out of the build for now: q0.e_2: library class not identified.
            /*
            5 -> (receiver as q0.e_2).t0()
            */
            5 -> error("FunctionAdapter kind $kind is not in the build")
            6 -> {
                // Out of the build for now: app.game.flow.GameInfoViewModel: no file holds it.
                /*
                val vm = receiver as GameInfoViewModel
                vm.regenerateCode()
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            7 -> {
                // Out of the build for now: app.game.flow.GameInfoViewModel: no file holds it.
                /*
                val vm = receiver as GameInfoViewModel
                vm.actionError.value = null
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            8 -> {
                // Out of the build for now: app.game.flow.GameInfoViewModel: no file holds it.
                /*
                val vm = receiver as GameInfoViewModel
                vm.actionError.value = null
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            9 -> {
                // Out of the build for now: app.game.flow.GameInfoViewModel: no file holds it.
                /*
                val vm = receiver as GameInfoViewModel
                vm.refresh()
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            10 -> {
                // Out of the build for now: app.game.flow.GameInfoViewModel: no file holds it.
                /*
                val vm = receiver as GameInfoViewModel
                vm.regenerateCode()
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            11 -> {
                // Out of the build for now: app.game.flow.GameInfoViewModel / app.ui.game.GameInfoTask: no file holds them.
                /*
                val vm = receiver as GameInfoViewModel
                // Skipped while a join is in progress, so a second tap cannot launch a second
                // join.
                if (!vm.isJoining.value) vm.viewModelScope.launch(block = GameInfoTask(vm, null, 3))
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            12 -> {
                val vm = receiver as MapViewModel
                vm.code.value = CodeGenerator.generate()
                Unit
            }
            13 -> {
                val vm = receiver as GameSyncer
                vm.viewModelScope.launch(block = GameSyncTask(vm, null, 0))
                Unit
            }
            14 -> {
                val vm = receiver as GameSyncer
                vm.code.value = CodeGenerator.generate()
                Unit
            }
            15 -> {
                // Out of the build for now: SessionViewModel.dialogState: the built app/games/ui/SessionViewModel does not hold it.
                /*
                (receiver as SessionViewModel).dialogState.value = null
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            16 -> {
                // Out of the build for now: SessionViewModel.dialogState: the built app/games/ui/SessionViewModel does not hold it.
                /*
                (receiver as SessionViewModel).dialogState.value = null
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            17 -> {
                // Out of the build for now: app.games.ui.GameListViewModel: no file holds it.
                /*
                (receiver as GameListViewModel).reload()
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            18 -> {
                // Out of the build for now: app.games.ui.GameListViewModel: no file holds it.
                /*
                (receiver as GameListViewModel).reload()
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            19 -> {
                // Out of the build for now: d4.a_2 / f4.b_2 / s0.k_2: core's WindowInsetsController helpers and foundation's internal InputMethodManagerImpl under R8 names.
                /*
                val view = receiver as View
                // Runs only on API 30 and up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    d4.a_2.h(view)
                }
                // Below API 29 no call is made and invoke returns null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    f4.b_2.a(view)?.let { s0.k_2(it, view) }
                } else {
                    null
                }
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            20 -> {
                // Out of the build for now: app.walk.UploadTask: no file holds it.
                /*
                val uploader = (receiver as WalkUploadViewModel).uploader
                uploader.coroutineScope.launch(block = UploadTask(uploader, null, 1))
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            21 -> {
                // Out of the build for now: WalkUploadViewModel.errorState is read-only in the built view model (its dismissError clears errorStateFlow).
                /*
                val vm = receiver as WalkUploadViewModel
                vm.errorState.value = null
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            22 -> {
                // Out of the build for now: WalkUploadViewModel.errorState is read-only in the built view model (its dismissError clears errorStateFlow).
                /*
                val vm = receiver as WalkUploadViewModel
                vm.errorState.value = null
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            23 -> {
                // Out of the build for now: app.home.HomeTask: no file holds it.
                /*
                val vm = receiver as HomeViewModel
                vm.viewModelScope.launch(block = HomeTask(vm, null, 1))
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            // Returns whatever V0 returns rather than Unit.
            // Out of the build for now: w1.a0_2 / w.f0_2: compose-ui focus and foundation node internals.
            /*
            24 -> w1.a0_2.V0((receiver as w.f0_2).N)
            */
            24 -> error("FunctionAdapter kind $kind is not in the build")
            25 -> {
                // Out of the build for now: w1.i_2 / w1.g_2 / r1.r_2 / r2.f0_2 / r2.k_2 / o2.a_2: compose-ui's internal focus invalidation manager and node internals.
                /*
                val manager = receiver as w1.i_2
                val targetNodes = manager.c
                val eventNodes = manager.d
                val focusOwner = manager.a
                // With no active target, every event node is set Inactive. Otherwise only the
                // nodes on the target's ancestor chain get a state.
                val activeTarget = focusOwner.g()
                if (activeTarget == null) {
                    // Every focus event node left in the set becomes inactive
                    val elements = eventNodes.b
                    val metadata = eventNodes.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // A group of eight metadata bytes is skipped only when every byte has
                            // its high bit set and its low bit clear. A byte below 128 marks a
                            // slot that holds an element.
                            if (slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                // The last group reads seven slots, the others eight. For i ==
                                // lastIndex, inv(0) is -1, ushr 31 gives 1, and 8 - 1 = 7.
                                val count = 8 - (i - lastIndex).inv().ushr(31)
                                for (j in 0 until count) {
                                    if (slot and 0xffL < 128L) {
                                        (elements[(i shl 3) + j] as w1.g_2).K(w1.y_2.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) break
                            }
                            if (i == lastIndex) break
                            i++
                        }
                    }
                } else if (activeTarget.F) {
                    if (targetNodes.c(activeTarget)) {
                        activeTarget.T0()
                    }
                    val focusState = activeTarget.S0()
                    // This is only reported; the walk below still runs.
                    if (!activeTarget.a.F) {
                        o2.a_2.b("visitAncestors called on an unattached node")
                    }
                    // Walk up from the active target and update the focus event nodes on the way
                    var node: r1.r_2? = activeTarget.a
                    var layoutNode: r2.f0_2? = r2.k_2.t(activeTarget)
                    var targetCount = 0
                    while (layoutNode != null) {
                        // Checks the layout node's aggregate kind bits first, so nodes of layout
                        // nodes without 0x400 or 0x1000 are never visited.
                        if ((layoutNode.Y.g as r1.r_2).d and 0x1400 != 0) {
                            while (node != null) {
                                val kindSet = node.c
                                if (kindSet and 0x1400 != 0) {
                                    // Every 0x400 node on the way up counts. The first one reached
                                    // gets the target's own state, and nodes above a second one
                                    // get ActiveParent.
                                    if (kindSet and 0x400 != 0) {
                                        targetCount++
                                    }
                                    if (node is w1.g_2 && eventNodes.c(node)) {
                                        if (targetCount <= 1) {
                                            node.K(focusState)
                                        } else {
                                            node.K(w1.y_2.ActiveParent)
                                        }
                                        eventNodes.l(node)
                                    }
                                }
                                node = node.e
                            }
                        }
                        layoutNode = layoutNode.u()
                        // Carries the walk on from the parent layout node's node chain.
                        node = layoutNode?.Y?.f as r2.w1_2?
                    }
                    // Focus event nodes that were not reached become inactive
                    val elements = eventNodes.b
                    val metadata = eventNodes.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if (slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - (i - lastIndex).inv().ushr(31)
                                for (j in 0 until count) {
                                    if (slot and 0xffL < 128L) {
                                        (elements[(i shl 3) + j] as w1.g_2).K(w1.y_2.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) break
                            }
                            if (i == lastIndex) break
                            i++
                        }
                    }
                }
                // Also runs when the active target ended up Inactive, not only when there is none.
                if (focusOwner.g() == null || focusOwner.c.S0() == w1.y_2.Inactive) {
                    focusOwner.d()
                }
                targetNodes.b()
                eventNodes.b()
                manager.e = false
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
            26 -> {
                val vm = receiver as WalkViewModel
                vm.isIdle.value = false
                Unit
            }
            27 -> {
                val vm = receiver as WalkViewModel
                vm.isIdle.value = true
                Unit
            }
            28 -> {
                val router = receiver as PushRouter
                router.pendingGameId.value = null
                Unit
            }
            else -> {
                // Out of the build for now: app.profile.ProfileTask: no file holds it.
                /*
                val vm = receiver as ProfileViewModel
                vm.viewModelScope.launch(block = ProfileTask(vm, null, 1))
                Unit
                */
                error("FunctionAdapter kind $kind is not in the build")
            }
        }
}
