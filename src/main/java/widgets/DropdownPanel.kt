/** Compiled-Compose shim: material3 DropdownMenu in the compiled shape (its JVM name is mangled); the nulls and zeros are its defaults. */
package widgets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

object DropdownPanel {
    private val body: @Composable (Boolean, () -> Unit, ComposableLambda) -> Unit = { expanded, onDismiss, content ->
        DropdownMenu(expanded, onDismiss) { content.invoke(this, androidx.compose.runtime.currentComposer, 0) }
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun show(expanded: Boolean, onDismiss: () -> Any?, modifier: Any?, offset: Long, scrollState: Any?, properties: Any?, shape: Any?,
             containerColor: Long, tonalElevation: Float, shadowElevation: Float, content: ComposableLambda, composer: Composer, changed: Int) {
        (body as ComposableLambda).invoke(expanded, { onDismiss(); Unit }, content, composer, 0)
    }
}
