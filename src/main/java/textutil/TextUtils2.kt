/** Compiled-Compose shim: the R8 outline that sets a node's key hash and reconciles it (t3.a_2.j), under WalkScreen's name. */
package textutil

import androidx.compose.runtime.Composer

object TextUtils2 {
    @JvmStatic
    fun applyKeyHash(hash: Int, composer: Composer, setter: Function2<*, *, *>, same: Composer, hook: Any?) =
        t3.a_2.j(hash, composer, setter, same, hook)
}
