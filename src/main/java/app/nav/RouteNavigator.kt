/*
 * Turns an index into one navigation call on navController, building the route from the argument.
 * Each index expects a specific argument type.
 */
package app.nav

import app.network.dto.NearbyGame
import androidx.navigation.NavHostController
import navoptions.BooleanFunction

class RouteNavigator(val navController: NavHostController, val index: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (index) {
            // For example, "7" becomes "gameDetail/7?preview=false".
            0 -> navController.navigate("gameDetail/${p as String}?preview=false")
            1 -> {
                // Passing any other type here throws ClassCastException.
                val game = p as NearbyGame
                navController.navigate("gameDetail/" + game.id + "?preview=true")
            }
            2 -> navController.navigate("gameEdit/${p as String}")
            3 -> navController.navigate(p as String, BooleanFunction(5))
            4 -> navController.navigate(p as String, BooleanFunction(6))
            5 -> navController.navigate("trackDetail/${p as String}")
            else -> navController.navigate("gameDetail/${p as String}?preview=false")
        }
        return Unit
    }
}
