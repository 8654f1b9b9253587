/** Compiled-Compose shim: the key of a LazyListScope.items(list, key) row, the key of the list's item at the index. */
package ui.keys

class KeyAtIndex(val kind: Int, val keys: (Any?) -> Any, val list: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = keys(list[index])
}
