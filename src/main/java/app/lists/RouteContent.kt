package app.lists

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.home.HomeScreen
import app.nav.RouteNavigator

/**
 * Content of a graph route (navigation-compose's content type: scope, back-stack entry, composer,
 * changed). Kind 2 is "home": the home screen, whose actions open a route given in full through
 * RouteNavigator kind 4.
 */
class RouteContent(val navController: NavHostController, val kind: Int) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, entry: Any?, composerRaw: Any?, changed: Any?): Any? {
        val composer = composerRaw as Composer
        // The navigator is remembered and rebuilt only when navController changes.
        val navChanged = composer.changed(navController)
        var navigator = composer.rememberedValue()
        if (navChanged || navigator === Composer.Empty) {
            navigator = RouteNavigator(navController, 4)
            composer.updateRememberedValue(navigator)
        }
        HomeScreen(navigator as (String) -> Unit, composer, 0)
        return Unit
    }
}
