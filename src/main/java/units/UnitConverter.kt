package units

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.ui.graphics.vector.ImageVector

/** Packed sp text units (unit type sp in bits 32-39, the float below) as decompiled bodies pass them; the finish icon. */
object UnitConverter {
    @JvmStatic fun spInt(value: Int): Long = spDouble(value.toDouble())

    @JvmStatic fun spDouble(value: Double): Long = 0x100000000L or (value.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)

    @JvmStatic fun finishIcon(): ImageVector = Icons.Filled.Flag
}
