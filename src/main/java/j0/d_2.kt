/** Compiled-Compose shim: TextAutoSize.StepBased(min, max, step) of foundation 1.8, as packed sp units. */
package j0

class d_2(@JvmField val min: Long, @JvmField val max: Long, @JvmField val step: Long)
