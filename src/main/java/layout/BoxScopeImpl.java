package layout;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

/** Compiled-Compose shim for the track detail: BoxScope's align, outside a Box lambda. */
public final class BoxScopeImpl {
    public static final BoxScopeImpl instance = new BoxScopeImpl();

    public Modifier align(Modifier modifier, Alignment alignment) {
        return BoxScopeInstance.INSTANCE.align(modifier, alignment);
    }
}
