package app.contenttype

/** The content type of a LazyListScope.items(list) row (the games and the month walks): the default, none ({ null }). */
class ItemContentType(val kind: Int, val list: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
