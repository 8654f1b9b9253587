package t3

import androidx.compose.runtime.Composer
import app.coroutine.u_2

/** The composite key hash update of an inlined Layout, with its reused-node step. */
object a_2 {
    @JvmStatic
    fun j(keyHash: Int, composer: Composer, block: Function2<*, *, *>, composer2: Composer, reuse: Function1<*, *>) {
        u_2.t(composer, keyHash, block)
        u_2.x(composer2, reuse)
    }
}
