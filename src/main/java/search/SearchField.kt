/*
 * Renders the picker sheet's search field from Java by invoking one stored composable lambda with
 * the query text and its change callback.
 */
package search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import ui.stats.showSearchField

/** The picker sheet's search field (showSearchField) in the compiled shape. */
object SearchField {
    private val field: @Composable (Any?, Any?) -> Unit = { query, onChange ->
        @Suppress("UNCHECKED_CAST")
        showSearchField(query as String, onChange as (String) -> Unit)
    }

    /**
     * The composer comes from the caller and changed goes in as 0. onQueryChange must accept a
     * String, because the lambda casts it to one.
     */
    @JvmStatic
    fun render(query: String, onQueryChange: Function1<*, *>, composer: Composer, changed: Int) {
        (field as ComposableLambda).invoke(query, onQueryChange, composer, 0)
    }
}
