// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): the track map's user-gesture callback, which has nothing to do (the map never follows a location there).
package callbacks

class IndexedLambda(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
