/*
 * Supplies random values from the current thread's own ThreadLocalRandom.
 */
package app.random2

import app.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomSource : RandomBase() {

    override val random: Random
        get() = ThreadLocalRandom.current()

    /**
     * Upper bound is exclusive, giving 1000 through 9999.
     */
    override fun randomPort(): Int = random.nextInt(1000, 10000)
}
