/** Compiled-Compose shims: the runtime's names as the games and history lists (app/games/ui) write them. */
package ui.runtime

import androidx.compose.runtime.Composer

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>

typealias State<T> = androidx.compose.runtime.State<T>

/** Composer.Empty: the slot value of a remember that has stored nothing yet. */
object ComposerDefaults {
    val Empty: Any = Composer.Empty
}

/** The content type of a LazyListScope.items(list) row: the default, none ({ null }). */
class ListContentType(val list: List<*>, val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
