package c3

import androidx.compose.ui.text.TextStyle

/** R8's name for TextStyle's copy with its default mask, as decompiled bodies call it. */
object n0_2 {
    /**
     * TextStyle.copy in its R8 shape: the slots R8 kept (color, two unused, letter spacing, line
     * height, one unused) and copy's default mask, one bit per copy parameter in declaration order.
     * The callers leave only bit 6 (fontFeatureSettings) cleared, whose constant value R8 folded
     * in: tabular figures, so digits keep one width.
     */
    @JvmStatic
    fun a(style: TextStyle, color: Long, unused1: Any?, unused2: Any?, letterSpacing: Long, lineHeight: Long, unused3: Any?, mask: Int): TextStyle =
        if (mask and 64 == 0) style.copy(fontFeatureSettings = "tnum") else style
}
