/*
 * Describes a row layout by its arrangement and alignment: f builds a fresh RowNode from them, and
 * g copies them onto an existing one, both pinning orientation to horizontal.
 */
package app.dispatch

import y.z1_2

internal class RowElement<T>(
    val arrangement: y.q_2,
    val alignment: qd.e_2<*, *, *>,
) : r2.w0_2() {
    override fun f(): r1.r_2 = RowNode().apply {
        this.arrangement = this@RowElement.arrangement
        this.alignment = this@RowElement.alignment
        this.orientation = z1_2.Horizontal
    }
    override fun g(node: r1.r_2) {
        (node as RowNode).also {
            it.arrangement = arrangement
            it.alignment = alignment
            it.orientation = z1_2.Horizontal
        }
    }

    // The alignment lambda is compared by identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowElement<*>) return false
        return arrangement == other.arrangement && alignment === other.alignment
    }

    override fun hashCode(): Int {
        // The hash folds in arrangement, then alignment, then the constant horizontal orientation,
        // each step multiplied by 31.
        var result = arrangement.hashCode()
        result = 31 * result + alignment.hashCode()
        return 31 * result + z1_2.Horizontal.hashCode()
    }
}
