package y1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor

/** SolidColor under R8's name. */
typealias q0_2 = SolidColor

/** Color.Companion: b Black. */
object s_2 {
    val b: Color = Color.Black
}

/** RectangleShapeKt: b RectangleShape. */
object z_2 {
    @JvmField val b: Shape = RectangleShape
}
