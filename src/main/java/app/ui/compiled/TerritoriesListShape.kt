package app.ui.compiled

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.territories.ui.emptyState as builtEmptyState

/**
 * app/territories/ui/TerritoriesListKt's composables in the compiled shape (changed, composer) that decompiled bodies
 * call (app/game/flow/ActionHandlers 8, under the import alias TerritoriesListKt).
 */
object TerritoriesListShape {
    private val emptyStateBody: @Composable () -> Unit = { builtEmptyState() }

    @JvmStatic
    fun emptyState(changed: Int, composer: Composer) {
        (emptyStateBody as ComposableLambda).invoke(composer, changed)
    }
}
