// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): CreationExtras.Empty.
package extras

import androidx.lifecycle.viewmodel.CreationExtras

object EmptyExtras {
    @JvmField val instance: CreationExtras = CreationExtras.Empty
}
