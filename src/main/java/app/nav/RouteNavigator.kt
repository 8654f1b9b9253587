package app.nav

import app.functions.Action2
import app.network.dto.NearbyGame
import navigation.NavController
import navoptions.BooleanFunction

class RouteNavigator(val navController: NavController, val index: Int) : Action2 {
    /**
     * The argument must match the cast for the index: a String everywhere except index 1, which
     * needs a NearbyGame. Any other type throws ClassCastException.
     */
    override fun invoke(p: Any): Any? {
        when (index) {
            0 -> NavController.navigateTo(navController, "gameDetail/${p as String}?preview=false")
            1 -> {
                val game = p as NearbyGame
                NavController.navigateTo(navController, "gameDetail/" + game.id + "?preview=true")
            }
            2 -> NavController.navigateTo(navController, "gameEdit/${p as String}")
            // Indexes 3 and 4 treat the argument as a full route, not an id.
            3 -> navController.navigate(p as String, BooleanFunction(5))
            4 -> navController.navigate(p as String, BooleanFunction(6))
            5 -> NavController.navigateTo(navController, "trackDetail/${p as String}")
            else -> NavController.navigateTo(navController, "gameDetail/${p as String}?preview=false")
        }
        return Unit
    }
}
