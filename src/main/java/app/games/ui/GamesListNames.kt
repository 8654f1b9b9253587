package app.games.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.network.dto.NearbyGame
import app.territories.ui.WalkListSingletons

// The names the games list (GamesListContent, MonthListContent 0, MonthItemContent) reads, on runtime 1.7's
// Composer and foundation's LazyListScope, and the pieces of the list that no file held: the card and the footer.

/**
 * LazyListScope.item(scope, key, content) as the compiled list bodies call it (LazyListScope.item$default: no
 * content type). A value under the interface's name, which Kotlin reads before the imported type in `LazyListScope.item(...)`.
 */
val LazyListScope = LazyListItems

object LazyListItems {
    fun item(scope: androidx.compose.foundation.lazy.LazyListScope, key: Any?, content: Any) =
        scope.item(key, null, itemContent(content))

    /**
     * The cast is unchecked: Kotlin's checked cast to a function type tests the arity, and a composable lambda
     * implements Function2 before Function3.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> itemContent(content: Any): T = content as T
}

/** A game row's click: the list's callback with the row's game (kinds 0 to 3 are its four callbacks). */
class GameAction(val action: (NearbyGame) -> Unit, val game: NearbyGame, val kind: Int) : () -> Unit {
    override fun invoke() = action(game)
}

/** The list's last item (key "bottom"): room under the last row, as under the history's. */
val listFooter = WalkListSingletons.footer

private val card: @Composable (NearbyGame, () -> Unit, Modifier) -> Unit = { game, onClick, modifier ->
    Column(modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 8.dp)) {
        Text(game.name)
        Text("${game.distanceM.toInt()} m · ${game.membersCount}")
    }
}

/**
 * A game of the find list (MonthItemContent), in the compiled shape: the game's name, distance and members; a tap
 * runs [onClick]. The find screen marks no game (the selection flags) and has no edit, delete or share on its rows.
 */
@Suppress("UNUSED_PARAMETER")
fun gameItemCard(
    game: NearbyGame, selected: Boolean, hasSelection: Boolean, idMatches: Boolean, hasId: Boolean,
    onClick: () -> Unit, onEdit: () -> Unit, onDelete: () -> Unit, onShare: () -> Unit, modifier: Modifier,
    composer: Composer, changed: Int,
) {
    (card as ComposableLambda).invoke(game, onClick, modifier, composer, 0)
}
