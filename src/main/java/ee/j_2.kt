/** Shim: `ee.j_2` is kotlinx.coroutines' FlowCollector under its R8 name; `c` is its emit. */
package ee

import kotlinx.coroutines.flow.FlowCollector

interface j_2<T> : FlowCollector<T> {
    suspend fun c(value: T)

    override suspend fun emit(value: T) = c(value)
}
