package ui.stats

/**
 * A click action over a navigation callback. Kind 11 (the map's list button, WalkScreen) opens the walk history;
 * no other kind is built by any file.
 */
class StatsAction(val navigate: (Any?) -> Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = navigate("history")
}
