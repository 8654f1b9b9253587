package r1

import androidx.compose.ui.Alignment

/** R8's name for the Alignment companion values that decompiled bodies read. */
object c_2 {
    @JvmField val y: Alignment = Alignment.BottomStart
    @JvmField val z: Alignment = Alignment.BottomCenter
    @JvmField val D: Alignment.Vertical = Alignment.Bottom
}
