package actions

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import app.lanmera.WalkViewModel

/**
 * Content of the map's menus (WalkScreen). Kind 7, the only one built: the game menu's items, the player's games;
 * a pick is kept in the settings (the view model then loads that game's territories) and closes the menu.
 */
class WalkScreenContent(val kind: Int, val viewModel: WalkViewModel, val open: MutableState<Any?>) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        (gameItems as ComposableLambda).invoke(this, composer as Composer, 0)
}

private val gameItems: @Composable (WalkScreenContent) -> Unit = { content ->
    val games by content.viewModel.games.collectAsState()
    games.forEach { game ->
        DropdownMenuItem({ Text(game.name) }, {
            content.viewModel.settings.setMapGameId(game.id)
            content.open.value = false
        })
    }
}
