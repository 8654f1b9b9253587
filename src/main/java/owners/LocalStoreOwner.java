/*
 * Reads the nearest ViewModelStoreOwner from Compose during composition, for Java callers.
 */
package owners;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

/** LocalViewModelStoreOwner.current, read with a hand-passed composer. */
public final class LocalStoreOwner {
    public static ViewModelStoreOwner current(Composer composer) {
        // The result is null when no owner is provided above this point in the composition.
        return LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 6);
    }
}
