// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): LocalContext.
package platform

import androidx.compose.ui.platform.LocalContext

object AndroidLocals {
    @JvmStatic val context get() = LocalContext
}
