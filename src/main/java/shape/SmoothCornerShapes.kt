package shape

import androidx.compose.ui.unit.dp

/** SmoothCornerShape from a radius in dp as decompiled bodies pass it (a plain float). */
fun SmoothCornerShape(radius: Float): SmoothCornerShape = SmoothCornerShape(radius.dp)
