// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): the bold weight of its figures (its `fonts.FontWeights`; a `fonts` package would hide Robolectric's font resources).
package textunits

import androidx.compose.ui.text.font.FontWeight

object FontWeights {
    @JvmField val strong: FontWeight = FontWeight.Bold
}
