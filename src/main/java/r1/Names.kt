package r1

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import c0.CompiledLayout

/** Modifier, the empty modifier. */
object p_2 {
    @JvmField val a: Modifier = Modifier
}

/** Alignment.Companion's values under R8's names, in their declaration order (a TopStart ... f CenterEnd). */
object c_2 {
    @JvmField val a: Alignment = Alignment.TopStart
    @JvmField val b: Alignment = Alignment.TopCenter
    @JvmField val e: Alignment = Alignment.Center
    @JvmField val f: Alignment = Alignment.CenterEnd
    @JvmField val E: Alignment.Horizontal = Alignment.Start
    @JvmField val F: Alignment.Horizontal = Alignment.CenterHorizontally
}

object a_2 {
    @JvmStatic
    fun c(composer: Composer, modifier: Modifier): Modifier = CompiledLayout.materialize(composer, modifier)
}
