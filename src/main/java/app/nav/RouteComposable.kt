/*
 * Renders one of five route screens chosen by index, passing the stored action through and giving
 * each screen navigation callbacks bound to navController. Each callback is cached in a remembered
 * slot of the composer and rebuilt only when navController changes or the slot is still empty.
 * Screens therefore receive the same lambda instance across recompositions. Slots are consumed in
 * call order, so each branch must make its changed/rememberedValue calls in the same sequence on
 * every composition.
 */
package app.nav

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.game.flow.gameDetailScreen
import app.games.ui.findGameScreen
import app.games.ui.gamesHomeScreen
import app.lanmera.MapScreen
import app.territories.ui.territoriesList

class RouteComposable(val action: () -> Any?, val navController: NavHostController, val index: Int) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val composer = o2 as Composer
        when (index) {
            0 -> {
                // changed stores navController in a slot and returns true when it differs from the
                // value stored in the previous composition.
                val changed = composer.changed(navController)
                var navigator = composer.rememberedValue()
                // Composer.Empty marks a slot that has never been written, as happens on the first
                // composition.
                if (changed || navigator === Composer.Empty) {
                    // Navigator 3 navigates to whatever route string the map screen passes in.
                    navigator = RouteNavigator(navController, 3)
                    composer.updateRememberedValue(navigator)
                }
                MapScreen(action, navigator as (Any?) -> Any?, null, composer, 0)
            }
            1 -> {
                val changed = composer.changed(navController)
                var navigator = composer.rememberedValue()
                if (changed || navigator === Composer.Empty) {
                    // With navigator 5, an argument of "t1" navigates to "trackDetail/t1".
                    navigator = RouteNavigator(navController, 5)
                    composer.updateRememberedValue(navigator)
                }
                territoriesList(action, navigator as (Any?) -> Any?, null, composer, 0)
            }
            2 -> {
                val changed = composer.changed(navController)
                var navigator = composer.rememberedValue()
                val empty = Composer.Empty
                if (changed || navigator === empty) {
                    // Navigator 6 uses RouteNavigator's fallback branch, so "42" navigates to
                    // "gameDetail/42?preview=false".
                    navigator = RouteNavigator(navController, 6)
                    composer.updateRememberedValue(navigator)
                }
                // changed is called again for each cached callback, so each one gets its own key
                // slot followed by its own value slot.
                val findChanged = composer.changed(navController)
                var findAction = composer.rememberedValue()
                if (findChanged || findAction === empty) {
                    // NavAction 1 navigates to "gameFind", and NavAction 2 below navigates to
                    // "gameCreate".
                    findAction = NavAction(navController, 1)
                    composer.updateRememberedValue(findAction)
                }
                val createChanged = composer.changed(navController)
                var createAction = composer.rememberedValue()
                if (createChanged || createAction === empty) {
                    createAction = NavAction(navController, 2)
                    composer.updateRememberedValue(createAction)
                }
                gamesHomeScreen(
                    action,
                    navigator as (Any?) -> Any?,
                    findAction as () -> Any?,
                    createAction as () -> Any?,
                    null,
                    composer,
                    0
                )
            }
            3 -> {
                val changed = composer.changed(navController)
                var detailNavigator = composer.rememberedValue()
                val empty = Composer.Empty
                if (changed || detailNavigator === empty) {
                    // This navigator takes a game id string and opens the detail route with
                    // preview=false.
                    detailNavigator = RouteNavigator(navController, 0)
                    composer.updateRememberedValue(detailNavigator)
                }
                val previewChanged = composer.changed(navController)
                var previewNavigator = composer.rememberedValue()
                if (previewChanged || previewNavigator === empty) {
                    // This navigator takes a NearbyGame and opens the detail route for its id with
                    // preview=true.
                    previewNavigator = RouteNavigator(navController, 1)
                    composer.updateRememberedValue(previewNavigator)
                }
                findGameScreen(
                    action, action, detailNavigator as (Any?) -> Any?, previewNavigator as (Any?) -> Any?,
                    null, composer, 0
                )
            }
            else -> {
                val changed = composer.changed(navController)
                var navigator = composer.rememberedValue()
                if (changed || navigator === Composer.Empty) {
                    // Navigator 2 opens "gameEdit/<id>" for the id string it receives.
                    navigator = RouteNavigator(navController, 2)
                    composer.updateRememberedValue(navigator)
                }
                gameDetailScreen(action, navigator as (Any?) -> Any?, null, composer, 0)
            }
        }
        return Unit
    }
}
