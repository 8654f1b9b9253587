package app.async

import androidx.compose.runtime.MutableState as MutableStateHolder
/*
import app.events.ValueEvent
*/
import app.input.ScopeEventFlag
import app.input.ScopeEventFlagImpl
import app.input.isSet
import app.lanmera.PermissionStatus
import app.network.dto.NearbyGame
import app.popup.PopupLayout
/*
import app.dispatch.ActionRunner
*/

/**
 * The kind picks both the cast applied to arg and the target. An arg of the wrong type throws
 * ClassCastException rather than being ignored.
 */
class StateSetter2(val state: MutableStateHolder<Any?>, val kind: Int) : (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(arg: Any?): Any? {
    when (kind) {
      0 -> state.value = arg as Long
      // Out of the build for now: app.dispatch.ActionRunner (out: its other cases need Compose internals), app.events.ValueEvent (held by no file and no identified library class).
      /*
      1 -> return ActionRunner(state, 6)
      2 -> (state.value as (Any?) -> Any?).invoke(arg as ValueEvent)
      */
      3, 4, 6 -> state.value = arg as PopupLayout
      5, 9, 17, 14, 11 -> state.value = arg as String
      7, 8, 18 -> state.value = arg as Boolean
      // The flag must be a ScopeEventFlagImpl, and only its isSet() result is stored.
      10, 12 -> state.value = ((arg as ScopeEventFlag) as ScopeEventFlagImpl).isSet()
      13 -> state.value = arg as NearbyGame
      // Granted as soon as any requested permission was granted
      15 -> state.value =
        if ((arg as Map<*, *>).values.any { it as Boolean }) PermissionStatus.Granted else PermissionStatus.Denied
      // Only kind 16 returns a value: the stored function's result as a Float. Kind 1 returns an
      // ActionRunner, and all others return Unit.
      16 -> return ((state.value as (Any?) -> Any?).invoke(arg as Float) as Number).toFloat()

      else -> state.value = arg as PopupLayout
    }
    return Unit
  }

}
