package ng

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import c0.CompiledLayout

/** The cached drag-handle icon that the territory sheet builds once. */
object g_2 {
    @JvmStatic var c: ImageVector? = null
}

/** LazyColumn(modifier, verticalArrangement, content) in the compiled shape; the rest default. */
object u_2 {
    @JvmStatic
    fun b(
        changed: Int, mask: Int, arrangement: Arrangement.Vertical, state: Any?, composer: Composer, padding: Any?,
        content: Function1<*, *>, alignment: Any?, modifier: Modifier, fling: Any?, other: Any?, reverse: Boolean,
    ) = CompiledLayout.lazyColumn(modifier, arrangement, content, composer)
}
