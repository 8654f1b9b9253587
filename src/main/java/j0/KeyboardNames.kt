/** Compiled-Compose shims: foundation's KeyboardOptions and KeyboardActions constructors under their R8 names. */
package j0

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization

/** KeyboardOptions(capitalization, imeAction) with the pruned defaults; the ints are the value classes' own. */
fun k0_2(capitalization: Int, imeAction: Int, mask: Int): KeyboardOptions = KeyboardOptions(
    capitalization = when (capitalization) {
        1 -> KeyboardCapitalization.Characters
        2 -> KeyboardCapitalization.Words
        3 -> KeyboardCapitalization.Sentences
        else -> KeyboardCapitalization.None
    },
    imeAction = when (imeAction) {
        6 -> ImeAction.Next
        7 -> ImeAction.Done
        else -> ImeAction.Default
    },
)

/** KeyboardActions with its first action given: [onDone] gets the KeyboardActionScope. */
fun j0_2(onDone: ((Any?) -> Unit)?, other: Any?, mask: Int): KeyboardActions =
    KeyboardActions(onDone = onDone?.let { action -> { action(this) } })
