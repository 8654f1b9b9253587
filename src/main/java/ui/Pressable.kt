package ui

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** A tappable surface: [onClick] on tap, with the theme's press ripple. */
fun Modifier.pressable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
