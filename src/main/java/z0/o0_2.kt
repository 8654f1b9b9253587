/*
 * Bridges Icon calls made with packed arguments to material3 Icon: b turns the long tint into a
 * Color and swaps in defaults for the arguments the mask marks. It then runs the body lambda with
 * the composer. An unspecified tint becomes LocalContentColor.current.
 */
package z0

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** material3 Icon(imageVector) in the compiled shape; mask bits: description 1, modifier 2, tint 3. */
object o0_2 {
    private val body: @Composable (ImageVector, String?, Modifier, Color) -> Unit = { vector, description, modifier, tint ->
        Icon(vector, description, modifier, if (tint.isSpecified) tint else LocalContentColor.current)
    }

    /**
     * Each set mask bit replaces the passed value with its default. For example, mask 8 gives
     * Color.Unspecified, which body then turns into the content colour, and a null modifier
     * becomes the empty Modifier.
     */
    @JvmStatic
    fun b(vector: ImageVector, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, mask: Int) {
        (body as ComposableLambda).invoke(
            vector, if (mask and 2 == 0) description else null, if (mask and 4 == 0) modifier ?: Modifier else Modifier,
            if (mask and 8 == 0) Color(tint.toULong()) else Color.Unspecified, composer, 0,
        )
    }
}

/**
 * This is private to the file, so only body uses it to tell a caller's tint from the unspecified
 * default.
 */
private val Color.isSpecified get() = this != Color.Unspecified
