package z0

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * material3 Text in the compiled shape that decompiled bodies call: colours and text units as
 * packed longs, overflow as its int. Bits of mask mark defaults by Text's own parameter order:
 * text 0, modifier 1, color 2, fontSize 4, fontWeight 6, letterSpacing 8, textAlign 10,
 * lineHeight 11, overflow 12, softWrap 13, maxLines 14, minLines 15, style 17.
 */
object r3_2 {
    /** LocalTextStyle, read by decompiled bodies that copy the current style. */
    @JvmField val a = LocalTextStyle

    private class Args(
        val text: String, val modifier: Modifier, val color: Color, val fontSize: TextUnit, val fontWeight: FontWeight?,
        val letterSpacing: TextUnit, val textAlign: TextAlign?, val lineHeight: TextUnit, val overflow: TextOverflow,
        val softWrap: Boolean, val maxLines: Int, val minLines: Int, val style: TextStyle?,
    )

    private val body: @Composable (Args) -> Unit = { a ->
        Text(a.text, a.modifier, a.color, a.fontSize, null, a.fontWeight, null, a.letterSpacing, null, a.textAlign,
            a.lineHeight, a.overflow, a.softWrap, a.maxLines, a.minLines, null, a.style ?: LocalTextStyle.current)
    }

    /** A packed TextUnit: the unit type in bits 32-39 (1 sp, 2 em), the float value below. */
    @JvmStatic
    fun unit(packed: Long): TextUnit = when (packed and 0xFF00000000L) {
        0x100000000L -> Float.fromBits(packed.toInt()).sp
        0x200000000L -> Float.fromBits(packed.toInt()).em
        else -> TextUnit.Unspecified
    }

    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, mask: Int,
    ) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        val args = Args(
            text,
            if (given(1)) modifier ?: Modifier else Modifier,
            if (given(2)) Color(color.toULong()) else Color.Unspecified,
            if (given(4)) unit(fontSize) else TextUnit.Unspecified,
            if (given(6)) fontWeight else null,
            if (given(8)) unit(letterSpacing) else TextUnit.Unspecified,
            if (given(10)) textAlign as TextAlign? else null,
            if (given(11)) unit(lineHeight) else TextUnit.Unspecified,
            when {
                !given(12) || overflow == 1 -> TextOverflow.Clip
                overflow == 2 -> TextOverflow.Ellipsis
                else -> TextOverflow.Visible
            },
            if (given(13)) softWrap else true,
            if (given(14)) maxLines else Int.MAX_VALUE,
            if (given(15)) minLines else 1,
            if (given(17)) style else null,
        )
        (body as ComposableLambda).invoke(args, composer, 0)
    }
}
