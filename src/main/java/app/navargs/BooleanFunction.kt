package app.navargs

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Argument types of the graph's routes: kind 9 is gameDetail's `preview` flag (false unless
 * given), the others (2, 3, 10) are the `id` path arguments.
 */
class BooleanFunction(val kind: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(argument: NavArgumentBuilder) {
        if (kind == 9) {
            argument.type = NavType.BoolType
            argument.defaultValue = false
        } else {
            argument.type = NavType.StringType
        }
    }
}
