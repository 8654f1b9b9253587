// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): lifecycle-viewmodel-compose viewModel().
package vmloader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlin.reflect.KClass

/**
 * Lets code that holds a Composer but is not itself composable get a ViewModel from
 * lifecycle-viewmodel-compose's viewModel().
 */
object ViewModels {
    /**
     * Carries the inputs into the composable body and the created ViewModel back out, since the
     * lambda returns Unit.
     */
    private class Args(val type: KClass<out ViewModel>, val owner: ViewModelStoreOwner, val factory: ViewModelProvider.Factory?, val extras: CreationExtras) {
        var result: ViewModel? = null
    }

    /**
     * The key is passed as null, so viewModel() uses its default key for the class, and repeated
     * calls with the same owner return the same instance.
     */
    private val body: @Composable (Args) -> Unit = { a -> a.result = viewModel(a.type, a.owner, null, a.factory, a.extras) }

    @JvmStatic
    fun obtain(type: KClass<out ViewModel>, owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory?, extras: CreationExtras, composer: Composer): ViewModel {
        val args = Args(type, owner, factory, extras)
        (body as ComposableLambda).invoke(args, composer, 0)
        // result is set inside the body call just above, so the !! depends on that call having run
        // the lambda.
        return args.result!!
    }
}
