// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): a packed sp TextUnit as z0.r3_2 reads it.
package textunits

object TextUnits {
    @JvmStatic fun sp(value: Int): Long = 0x100000000L or (value.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
}
