/*
 * Renders every sheet section as one text row through a single shared composable. Each public
 * function picks the text and an optional tap action, and show passes them on with the caller's
 * composer.
 */
package app.ui.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.Localizer
import model.Territory
import shape.YTColorSchemes

/** The sections of the territory sheet (BottomSheetContent variant 0) in the compiled shape. */
object TerritorySections {
    /**
     * The row is clickable only when an action is given. The text arrives untyped and must be a
     * String, or the cast throws.
     */
    private val row: @Composable (Any?, Any?) -> Unit = { text, onClick ->
        val colors = YTColorSchemes.colorProvider.current
        val modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)
        Row(if (onClick != null) modifier.clickable { (onClick as () -> Any?)() } else modifier) {
            // The theme stores colours as packed Longs, so textPrimary becomes a Compose Color
            // through its unsigned bits.
            Text(text as String, color = Color(colors.textPrimary.toULong()), fontSize = 14.sp)
        }
    }

    /**
     * Each caller's changed flags are dropped here, and 0 is passed instead.
     */
    private fun show(text: String, onClick: Function0<*>?, composer: Composer) = (row as ComposableLambda).invoke(text, onClick, composer, 0)

    /** The territory's name; a tap runs [action]. */
    @JvmStatic
    fun header(territory: Territory, action: Function0<*>, composer: Composer, changed: Int) = show(territory.name, action, composer)

    /**
     * Shows only the name, with no tap action.
     */
    @JvmStatic
    fun info(territory: Territory, composer: Composer, changed: Int) = show(territory.name, null, composer)

    /**
     * Gives the same row as info: the name without a tap action.
     */
    @JvmStatic
    fun details(territory: Territory, composer: Composer, changed: Int) = show(territory.name, null, composer)

    /** The selected entry's id; a tap flips [expanded] through [toggle], or opens the picker once expanded. */
    @JvmStatic
    fun selection(territory: Territory, selectedId: Long?, expanded: Boolean, toggle: Function0<*>, onOpen: Function0<*>, composer: Composer, changed: Int) =
        show(selectedId?.toString() ?: "—", if (expanded) onOpen else toggle, composer)

    /** Closes the sheet through [action]. */
    @JvmStatic
    fun footer(territory: Territory, action: Function0<*>, composer: Composer, changed: Int) =
        show(Localizer.getString2("common_close"), action, composer)
}
