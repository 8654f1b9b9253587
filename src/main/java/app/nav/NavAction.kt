package app.nav

import androidx.navigation.NavHostController

class NavAction(val navController: NavHostController, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (index) {
            0 -> navController.popBackStack()
            1 -> navController.navigate("gameFind", navoptions.BooleanFunction(4))
            2 -> navController.navigate("gameCreate", navoptions.BooleanFunction(7))
            // The back callback is enabled only while more than one entry has a destination that
            // is not a graph node; the controller recounts that when back handling is switched on.
            3 -> navController.enableOnBackPressed(true)
        }
        return Unit
    }
}
