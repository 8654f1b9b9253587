package navoptions

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options of the graph's navigate calls (kinds 4-7: gameFind, a raw route from the map,
 * a raw route from home, gameCreate): a route already on top is not opened twice.
 */
class BooleanFunction(val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
