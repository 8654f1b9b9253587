// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): Modifier, Alignment and Composer.materialize.
package modifier

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

/**
 * The empty Modifier as a Java static field, the usual start of a modifier chain built from Java.
 */
object BaseModifier {
    @JvmField val instance: Modifier = Modifier
}

object Modifiers {
    /**
     * Resolves composed modifier elements against the current composition, so it must run inside
     * the layout node's group before the result is set on that node.
     */
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}

/**
 * Alignments kept as plain static fields. The last three act on one axis only: startHorizontally
 * for Column children, and the two vertical ones for Row children.
 */
object Alignments {
    @JvmField val center: Alignment = Alignment.Center
    @JvmField val bottomCenter: Alignment = Alignment.BottomCenter
    @JvmField val topStart: Alignment = Alignment.TopStart
    @JvmField val startHorizontally: Alignment.Horizontal = Alignment.Start
    @JvmField val centerVertically: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val topVertically: Alignment.Vertical = Alignment.Top
}
