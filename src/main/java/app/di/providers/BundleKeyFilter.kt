package app.di.providers

import android.os.Bundle

/** Returns true when [bundle] has no entry for the given key. */
class BundleKeyFilter(@JvmField val mode: Int, @JvmField val bundle: Bundle) : (Any?) -> Any? {
    /**
     * p1 must be a String; any other type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        val key = p1 as String
        val notIn = when (mode) {
            0 -> !bundle.containsKey(key)
            else -> !bundle.containsKey(key)
        }
        return notIn
    }
}
