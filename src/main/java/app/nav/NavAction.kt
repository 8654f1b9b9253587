package app.nav

import app.functions.Action
import navigation.NavBackStackEntry2
import navigation.NavController
import navigation.NavGraphNode
import navigation.NavGraphRoute
import navoptions.BooleanFunction

class NavAction(val navController: NavController, val index: Int) : Action {
    override fun invoke(): Any? {
        // Indexes outside 0..3 return a new NavGraphRoute instead of Unit.
        when (index) {
            0 -> navController.popBackStack()
            1 -> navController.navigate("gameFind", BooleanFunction(4))
            2 -> navController.navigate("gameCreate", BooleanFunction(7))
            3 -> {
                val controller = navController
                val callback = controller.loadingState
                val enabled: Boolean
                // Enabled only when loadingFlag is set and more than one entry has a destination
                // that is not a graph node. For example, two such entries give true and one gives
                // false.
                if (controller.loadingFlag) {
                    // Entries whose destination is not a graph node
                    val entryCount = controller.graph.entries.count {
                        (it as NavBackStackEntry2).destination !is NavGraphNode
                    }

                    enabled = entryCount > 1
                } else {
                    enabled = false
                }
                callback.setEnabled(enabled)
            }
            else -> return NavGraphRoute()
        }
        return Unit
    }
}
