package join

import androidx.compose.ui.focus.FocusManager

/**
 * The keyboard's Done action of the game forms' text fields (kind 0 the invite code, 3 the game's name):
 * it clears the focus, which closes the keyboard.
 */
class FocusAction(val focusManager: FocusManager, val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = focusManager.clearFocus()
}
