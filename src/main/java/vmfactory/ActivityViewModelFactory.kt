// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): hilt-navigation's HiltViewModelFactory over an activity.
package vmfactory

import android.content.Context
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(delegate: ViewModelProvider.Factory) : ViewModelProvider.Factory by delegate {
    companion object {
        @JvmStatic fun create(context: Context, delegateFactory: ViewModelProvider.Factory) =
            ActivityViewModelFactory(HiltViewModelFactory(context, delegateFactory))
    }
}
