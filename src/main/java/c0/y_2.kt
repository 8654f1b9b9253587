/*
 * Holds one horizontal Compose Alignment as a value, with equality, hash and text form based on
 * that alignment alone.
 */
package c0

public class y_2(a: androidx.compose.ui.Alignment.Horizontal) {
    @JvmField
    public val a: androidx.compose.ui.Alignment.Horizontal = a

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is y_2) return false
        if (a != other.a) return false
        return true
    }

    override fun hashCode(): Int = a.hashCode()

    override fun toString(): String = "HorizontalCrossAxisAlignment(horizontal=$a)"
}
