// Compiled-Compose shim for app/lanmera/WalkScreen: a solid brush of a packed colour, and black.
package graphics

class SolidColorBrush(@JvmField val color: Long)

object ColorUtils {
    @JvmField val BLACK: Long = ColorDefaults.black
}
