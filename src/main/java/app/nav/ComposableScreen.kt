package app.nav

import androidx.compose.runtime.Composer
import app.ui2.ComposeHelpers

class ComposableScreen(val index: Int, val action: () -> Any?) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Only the third argument is used, as the Composer. Index 5, or any other unlisted value,
     * shows the edit screen.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val composer = o2 as Composer
        // The screens are out of the build until their areas bring them in (HISTORY: TrackScreen;
        // SCREENS: StatsScreen, SettingsPage, ProfileScreen; GAMES: createGameScreen,
        // gameEditScreen); their calls stand here as comments until then.
        when (index) {
            @Suppress("UNCHECKED_CAST")
            0 -> ComposeHelpers.TrackScreen(action as () -> Unit, null, composer, 0)
            1 -> Unit // StatsPanels.StatsScreen(action, null, composer, 0)
            2 -> Unit // SettingsPage(action, null, composer, 0)
            3 -> Unit // ProfileUi.ProfileScreen(action, null, composer, 0)
            // The same action fills both action parameters.
            4 -> Unit // createGameScreen(action, action, null, composer, 0)
            else -> Unit // gameEditScreen(action, null, composer, 0)
        }
        return Unit
    }
}
