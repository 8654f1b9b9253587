/** Compiled-Compose shim: the R8 outline that sets a node's key hash and reconciles it. */
package t3

import androidx.compose.runtime.Composer

object a_2 {
    @JvmStatic
    fun j(hash: Int, composer: Composer, setter: Function2<*, *, Unit>, same: Composer, hook: Any?) {
        app.coroutine.u_2.t(composer, hash, setter)
        app.coroutine.u_2.x(same, hook)
    }
}
