/**
 * Compiled-Compose shim: foundation's BasicTextField over a String in the compiled shape that decompiled
 * bodies call. Bits of mask mark defaults by BasicTextField's own parameter order: value 0, onValueChange 1,
 * modifier 2, enabled 3, readOnly 4, textStyle 5, keyboardOptions 6, keyboardActions 7, singleLine 8,
 * maxLines 9, minLines 10, visualTransformation 11, onTextLayout 12, interactionSource 13, cursorBrush 14,
 * decorationBox 15.
 */
package j0

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle

object h_2 {
    /**
     * Bundles the resolved arguments so the composable body takes one parameter and can be run
     * through ComposableLambda.invoke with a hand-passed composer.
     */
    private class Args(
        val value: String, val onValueChange: (String) -> Unit, val modifier: Modifier, val readOnly: Boolean,
        val style: TextStyle, val keyboardOptions: KeyboardOptions, val keyboardActions: KeyboardActions,
        val singleLine: Boolean, val maxLines: Int, val minLines: Int, val cursorBrush: Brush,
    )

    /**
     * Forwards only the fields held in Args to BasicTextField. Every other BasicTextField
     * parameter keeps foundation's own default.
     */
    private val body: @Composable (Args) -> Unit = { a ->
        BasicTextField(a.value, a.onValueChange, a.modifier, readOnly = a.readOnly, textStyle = a.style,
            keyboardOptions = a.keyboardOptions, keyboardActions = a.keyboardActions, singleLine = a.singleLine,
            maxLines = a.maxLines, minLines = a.minLines, cursorBrush = a.cursorBrush)
    }

    /**
     * Resolves each argument against mask before calling the body. A set bit means the caller left
     * that parameter at its default, so the argument's own value is ignored.
     */
    @JvmStatic
    fun a(
        value: String, onValueChange: (Any?) -> Unit, modifier: Modifier?, readOnly: Boolean, style: TextStyle?,
        keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?, singleLine: Boolean, maxLines: Int,
        minLines: Int, visualTransformation: Any?, onTextLayout: Any?, cursorBrush: Brush?, decorationBox: Any?,
        composer: Composer, changed: Int, mask: Int,
    ) {
        // True when the bit is clear. For example, mask 0x104 sets bits 2 and 8, so modifier falls
        // back to Modifier and singleLine to false.
        fun given(bit: Int) = mask and (1 shl bit) == 0
        // Resolved first because the default for maxLines depends on it.
        val single = given(8) && singleLine
        // A null object argument falls back to the same default even when its bit is clear.
        // Without maxLines, a single-line field gets 1 and any other gets Int.MAX_VALUE. minLines
        // defaults to 1, and the cursor defaults to solid black.
        val args = Args(
            value, { onValueChange(it) },
            if (given(2)) modifier ?: Modifier else Modifier,
            given(4) && readOnly,
            if (given(5)) style ?: TextStyle.Default else TextStyle.Default,
            if (given(6)) keyboardOptions ?: KeyboardOptions.Default else KeyboardOptions.Default,
            if (given(7)) keyboardActions ?: KeyboardActions.Default else KeyboardActions.Default,
            single,
            if (given(9)) maxLines else if (single) 1 else Int.MAX_VALUE,
            if (given(10)) minLines else 1,
            if (given(14)) cursorBrush ?: SolidColor(Color.Black) else SolidColor(Color.Black),
        )
        (body as ComposableLambda).invoke(args, composer, 0)
    }
}
