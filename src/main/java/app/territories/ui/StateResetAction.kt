/*
 * Each call writes a fixed value chosen by kind into one shared MutableState, so many callbacks
 * can reuse this single class. Most kinds store null, true or false, and two store the
 * confirm-finish markers.
 */
package app.territories.ui

import androidx.compose.runtime.MutableState
import app.localization.Localizer
import app.ui.util.ConfirmFinishClosed
import app.lanmera.ConfirmFinishOpen

/** Assigns the value selected by [kind] to [state]; kind 23 reads the state instead. */
class StateResetAction(
    val state: MutableState<Any?>,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> state.value = null
            1 -> state.value = null
            2 -> state.value = null
            3 -> state.value = false
            4 -> state.value = ConfirmFinishClosed
            5 -> state.value = ConfirmFinishOpen.INSTANCE
            6 -> state.value = null
            7 -> state.value = null
            8 -> state.value = null
            9 -> state.value = true
            10 -> state.value = null
            11 -> state.value = false
            12 -> state.value = true
            13 -> state.value = null
            14 -> state.value = false
            15 -> state.value = false
            16 -> state.value = true
            17 -> state.value = true
            18 -> state.value = false
            19 -> state.value = false
            20 -> state.value = false
            21 -> state.value = false
            22 -> state.value = false
            // Kind 23 is the only read: it returns the current value without changing it, and it
            // skips the Unit return.
            23 -> return state.value
            24 -> state.value = true
            25 -> state.value = false
            26 -> state.value = true
            27 -> state.value = false
            else -> {
                // Any kind not listed also resets the language: it reloads the detected language,
                // then passes an empty language to the strings loader.
                state.value = false
                Localizer.loadLanguage(Localizer.detectLanguage(), false)
                Localizer.stringsLoader.setLanguage("")
            }
        }
        return Unit
    }
}
