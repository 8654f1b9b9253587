/*
 * Calls one of six screen composables chosen by index, as a four-argument lambda whose third
 * argument is the Composer. The stored action is passed through to the chosen screen.
 */
package app.nav

import androidx.compose.runtime.Composer
import app.game.flow.gameEditScreen
import app.games.ui.createGameScreen
import app.profile.ProfileRoute as ProfileUi
import app.settings2.SettingsPage
import app.stats.ui.StatsPanels
import app.ui2.ComposeHelpers

class ComposableScreen(val index: Int, val action: () -> Any?) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        // Only the third argument is used, and a non-Composer value there throws
        // ClassCastException.
        val composer = o2 as Composer
        when (index) {
            @Suppress("UNCHECKED_CAST")
            0 -> ComposeHelpers.TrackScreen(action as () -> Unit, null, composer, 0)
            1 -> StatsPanels.StatsScreen(action, null, composer, 0)
            2 -> SettingsPage(action, null, composer, 0)
            3 -> ProfileUi.ProfileScreen(action, null, composer, 0)
            // The same action serves as both callbacks of this screen.
            4 -> createGameScreen(action, action, null, composer, 0)
            else -> gameEditScreen(action, null, composer, 0)
        }
        return Unit
    }
}
