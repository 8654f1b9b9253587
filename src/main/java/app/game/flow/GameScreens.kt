package app.game.flow

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.vector.ImageVector

// The plain functions that the decompiled menus call.

private val labeledIconButtonBody: @Composable (ImageVector, String, Boolean, () -> Any?) -> Unit =
    { icon, text, danger, onClick ->
        val color = if (danger) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
        DropdownMenuItem(
            text = { Text(text, color = color) }, onClick = { onClick() },
            leadingIcon = { Icon(icon, contentDescription = null, tint = color) },
        )
    }

/** A menu item: icon and text, in the danger colour when [danger]; the default mask's bit 4 leaves it false. */
fun labeledIconButton(
    icon: ImageVector, text: String, danger: Boolean, onClick: () -> Any?, composer: Composer, changed: Int, default: Int,
) {
    (labeledIconButtonBody as ComposableLambda).invoke(icon, text, (default and 4) == 0 && danger, onClick, composer, changed)
}

@Suppress("UNCHECKED_CAST")
fun setFlag(state: MutableState<*>, value: Boolean) {
    (state as MutableState<Any?>).value = value
}

fun readFlag(state: MutableState<*>): Boolean = state.value as Boolean

/** A game menu item: closes the menu through [onAction], then runs [item]; [kind] names the item. */
class MenuItemClick(val onAction: (Any?) -> Any?, val item: () -> Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        onAction(false)
        return item()
    }
}

