// Compiled-Compose shim for app/lanmera/WalkScreen's inline list icon: ImageVector.Builder (VectorIconBuilder) and the default fill type.
package vector

import graphics.SolidBrush
import graphics.SolidColorBrush

/**
 * Passes every constructor argument unchanged to a VectorIconBuilder and builds the icon from it.
 */
class ImageVectorBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long,
                         blendMode: Int, autoMirror: Boolean, mask: Int) {
    private val icon = VectorIconBuilder(name, width, height, viewportWidth, viewportHeight, tint, blendMode, autoMirror, mask)

    fun build() = icon.build()

    companion object {
        // Static so Java bodies can call it. It takes the colour out of the SolidColorBrush and
        // wraps it in a SolidBrush before adding the path to the wrapped builder.
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, nodes: List<*>, fillType: Int, fill: SolidColorBrush) =
            VectorIconBuilder.addPath(builder.icon, nodes, fillType, SolidBrush(fill.color))
    }
}

object IconFlags {
    /**
     * Reads VectorDefaults, so both builders share the value 0, which VectorIconBuilder.addPath
     * maps to NonZero.
     */
    @JvmField val DEFAULT_FILL: Int = VectorDefaults.defaultFillType
}
