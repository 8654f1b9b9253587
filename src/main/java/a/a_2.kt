package a

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import net.quavilin.your_territory.TerritoryRoot

/** The app's root composable in the compiled shape that GameContentLambda case 8 calls. */
object a_2 {
    /** A text size in sp, packed as decompiled bodies pass it. */
    @JvmStatic
    fun y(sp: Int): Long = units.UnitConverter.spInt(sp)

    /**
     * The arguments are captured rather than passed: the runtime checks a composable lambda's
     * arity against the first FunctionN it implements (Function2), so only (composer, changed) fit.
     */
    @JvmStatic
    fun a(modifier: Modifier?, hasWalk: Boolean, pendingCode: String?, onConsume: () -> Unit, composer: Composer, changed: Int) {
        val root = composableLambdaInstance(-1_164_030_725, true, @Composable { TerritoryRoot(modifier, hasWalk, pendingCode, onConsume) })
        (root as ComposableLambda).invoke(composer, changed)
    }
}
