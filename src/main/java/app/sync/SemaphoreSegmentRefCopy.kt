@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import kotlinx.coroutines.sync.SemaphoreSegment

/** Creates the segment following [prev] in a semaphore's waiting queue. */
class g_2 : (Long, SemaphoreSegment?) -> SemaphoreSegment {

    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        /**
         * Exposed as a static field, so callers share this one instance.
         */
        @JvmField
        val a = g_2()
    }
}
