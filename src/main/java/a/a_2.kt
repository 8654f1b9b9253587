package a

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import net.quavilin.your_territory.TerritoryRoot

/** The app's root composable in the compiled shape that GameContentLambda case 8 calls. */
object a_2 {
    private val root = composableLambdaInstance(-1_164_030_725, false,
        @Composable { modifier: Modifier?, hasWalk: Boolean, pendingCode: String?, onConsume: () -> Unit ->
            TerritoryRoot(modifier, hasWalk, pendingCode, onConsume)
        })

    @JvmStatic
    fun a(modifier: Modifier?, hasWalk: Boolean, pendingCode: String?, onConsume: () -> Unit, composer: Composer, changed: Int) {
        (root as ComposableLambda).invoke(modifier, hasWalk, pendingCode, onConsume, composer, changed)
    }
}
