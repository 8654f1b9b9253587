/*
 * Exposes a Random taken from randomHolder each time random is read.
 */
package app.random

import com.google.android.gms.common.api.internal.n0_2
import java.util.Random

class RandomProvider : RandomBase() {
    private val randomHolder = n0_2(15)

    override val random: Random
        get() = randomHolder.get()
}
