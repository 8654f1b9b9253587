/*
 * Runs one of several actions against a single target, chosen by an integer kind, so one class can
 * back many no-argument callbacks. Each branch casts target to the type it expects, so pairing a
 * kind with a target of another type throws ClassCastException on invoke. The branches request
 * layout placement and remeasure, invalidate popups and drawing, look up input method services,
 * validate and release preferences files, and enter a values store once.
 */
package app.ui.dispatch

import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.animation.NavigationViewModel
import app.config.ConfigSnapshot
import app.config.ConfigWrapper
import app.coroutines.CoroutineScopes
import app.coroutines.EventCallback
import app.datastore.DataStoreFactory
import app.draw.DrawingNode
import app.errors.Preconditions
import app.files.PreferencesFileProvider
import app.ime.InputViewHolder
import app.input.InputHost
import app.layout.ViewNode
import app.measure.Measurement
import app.modifier.ComposeNode
import app.modifier.NodeElement
import app.platform.ValueStoreHolder
import app.platform.ViewContext
import app.popup.PopupPositioner
import app.scope.PopupState
import app.scope.SlotHolder
import app.state.StateHolder
import app.transition.ExitState
import app.values.ValuesStore
import java.io.File
import kotlin.jvm.internal.Lambda

class DispatchAction(val target: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override operator fun invoke(): Any? = when (kind) {
        // True only when parent coordinates exist and are attached and the popup content size is
        // known; either missing gives false.
        16 -> (target as PopupPositioner).parentCoordinates?.takeIf { it.isAttached } != null && (target as PopupPositioner).popupContentSize != null
        // True only when both the animated target state and the content key have reached PostExit.
        17 -> (target as NavigationViewModel).animatedContent.targetState == ExitState.PostExit && (target as NavigationViewModel).contentKey.value == ExitState.PostExit
        11 -> {
            val state = (target as ViewNode).state
            // Placement is flagged on the measure delegate and, when a lookahead delegate exists,
            // on it as well.
            state.measureDelegate.needsPlacement = true
            state.lookaheadDelegate?.placementPending = true
            Unit
        }
        5 -> ((target as InputViewHolder).view as View).context.getSystemService("input_method") as InputMethodManager
        13 -> {
            CoroutineScopes.cancel((target as ViewContext).scope, null)
            Unit
        }
        12 -> target as Measurement
        0 -> {
            val dispatcher = target as PositionDispatcher
            // The scheduled dispatch is cleared before the callbacks run, so the field reads null
            // while they execute.
            dispatcher.scheduledDispatch = null
            Trace.beginSection("OnPositionedDispatch")
            try {
                dispatcher.dispatchCallbacks()
            } finally {
                Trace.endSection()
            }
            Unit
        }
        // false is the fullEditor flag, so the connection is not a full editor.
        6 -> BaseInputConnection((target as InputHost).view, false)
        2 -> {
            (target as EventCallback).onEvent()
            Unit
        }
        7 -> (target as NodeElement).current
        4 -> {
            val file: File = (target as PreferencesFileProvider).invoke() as File
            // Throws IllegalStateException unless the provided file has the preferences_pb
            // extension; only then is its absolute file returned.
            check(file.extension == "preferences_pb") { "File extension for file: $file does not match required extension for Preferences file: preferences_pb" }
            file.absoluteFile
        }
        1 -> {
            val file = target as File
            // The shared set of active paths is changed only while holding its lock.
            synchronized(DataStoreFactory.activeFilesLock) { DataStoreFactory.activeFiles.remove(file.absolutePath) }
            Unit
        }
        10 -> {
            val owner = (target as SlotHolder).requireOwner()
            val root = owner.root

            val layoutModifier = root.currentConfig()
            val modifier = (layoutModifier as ConfigWrapper).wrapped as ConfigSnapshot
            val newFocusModifier = modifier.generation

            // Tracked popup states are invalidated and a remeasure is requested only when the
            // config generation differs from the owner's recorded one; equal generations do
            // nothing.
            if (owner.lastGeneration != newFocusModifier) {
                val map = owner.trackedStates

                val map2 = map
                val keys = map2.metadata
                val values = map2.values

                // Walk the packed slot groups and invalidate every occupied entry
                val lastIndex = keys.size - 2
                // lastIndex is size - 2, so the final Long is never scanned; with size 3, groups 0
                // and 1 are visited, and with size below 2 nothing is.
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        val slot = keys[i]
                        // A group is skipped only when every byte has its top bit set and its low
                        // bit clear; otherwise its bytes are checked one by one.
                        if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                            // (i - lastIndex).inv() ushr 31 is 1 only when i equals lastIndex, so
                            // with lastIndex 1, group 0 scans 8 bytes and group 1 scans 7.
                            val bitCount = 8 - (i - lastIndex).inv().ushr(31)
                            var j = 0
                            while (j < bitCount) {
                                val value = slot shr (j shl 3) and 0xFF

                                // A byte below 128 has its top bit clear and marks an occupied
                                // slot, whose value sits at index i*8+j.
                                if (value < 128L) {
                                    val key = values[(i shl 3) + j] as PopupState
                                    key.isInvalidated = true
                                }

                                j++
                            }

                            // Only the final group has a count below 8, so this stops the walk
                            // after that group.
                            if (bitCount != 8) {
                                break
                            }
                        }

                        if (i == lastIndex) {
                            break
                        }

                        i++
                    }
                }

                // A tree with a lookahead root gets a lookahead remeasure, and any other tree gets
                // a regular one; each is skipped when already pending.
                if (root.lookaheadRoot != null) {
                    if (!root.state.lookaheadMeasurePending) {
                        ViewNode.requestLookaheadRemeasure(root, false, 7)
                    }
                } else if (!root.isMeasurePending()) {
                    ViewNode.requestRemeasure(root, false, 7)
                }


            }
            Unit
        }
        3 -> {
            (target as StateHolder).trigger.value = Unit
            Unit
        }
        8 -> (target as ComposeNode).findTarget()
        9 -> {
            val popupId = target as PopupState
            // A suppressed popup is not invalidated, and a null scope is skipped.
            if (!(popupId.isSuppressed.value as Boolean)) {
                popupId.scope?.invalidate()
            }
            Unit
        }
        15 -> {
            val store = (target as ValueStoreHolder).registration.store as ValuesStore
            // A closed store is skipped. A store entered before is reported as an illegal state
            // ahead of onEnter, and hasEntered is set only after onEnter returns.
            if (!store.isClosed) {
                if (store.hasEntered) Preconditions.illegalState("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                store.onEnter()
                store.hasEntered = true
            }
            Unit
        }
        // Kind 14 does nothing; any kind outside 0..17 falls to else and invalidates drawing.
        14 -> Unit
        else -> {
            (target as DrawingNode).invalidateDrawing()
            Unit
        }
    }
}
