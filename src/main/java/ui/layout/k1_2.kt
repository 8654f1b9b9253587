/** Compiled-Compose shim: foundation size modifiers under their R8 names. */
package ui.layout

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Fill and size modifiers under short names, each taking its dp values as plain floats.
 */
object k1_2 {
    /**
     * Built once and stored in fields, so every caller shares the same Modifier chains.
     */
    @JvmField val a: Modifier = Modifier.fillMaxWidth()
    @JvmField val c: Modifier = Modifier.fillMaxSize()

    /**
     * Each of these appends to the chain passed in; for example h(m, 24f) gives m.size(24.dp), a
     * 24 by 24 dp box.
     */
    @JvmStatic fun h(m: Modifier, size: Float): Modifier = m.size(size.dp)
    @JvmStatic fun l(m: Modifier, width: Float): Modifier = m.width(width.dp)
    @JvmStatic fun d(m: Modifier, height: Float): Modifier = m.height(height.dp)
    /**
     * Keeps the height within the two bounds; e(m, 40f, 120f) allows from 40 to 120 dp.
     */
    @JvmStatic fun e(m: Modifier, min: Float, max: Float): Modifier = m.heightIn(min.dp, max.dp)
}
