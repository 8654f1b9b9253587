/*
 * Describes a column layout by its arrangement and alignment: f builds a fresh ColumnNode from
 * them, and g writes them onto an existing one, both pinning orientation to vertical.
 */
package app.dispatch

import y.z1_2

internal class ColumnElement<T>(
    val arrangement: ColumnArrangement,
    val alignment: qd.e_2<*, *, *>,
) : r2.w0_2() {

    override fun f(): r1.r_2 {
        return ColumnNode().apply {
            this.arrangement = this@ColumnElement.arrangement
            this.alignment = this@ColumnElement.alignment
            this.orientation = z1_2.Vertical
        }
    }

    override fun g(node: r1.r_2) {
        // The cast throws ClassCastException if g receives a node that is not a ColumnNode.
        val n = node as ColumnNode
        n.arrangement = arrangement
        n.alignment = alignment
        n.orientation = z1_2.Vertical
    }

    // The alignment lambda is compared by identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColumnElement<*>) return false
        return arrangement == other.arrangement && alignment === other.alignment
    }

    override fun hashCode(): Int {
        // The fixed vertical orientation is mixed in as a third term: 31 * (31 * arrangement +
        // alignment) + orientation.
        var result = arrangement.hashCode()
        result = 31 * result + alignment.hashCode()
        return 31 * result + z1_2.Vertical.hashCode()
    }
}
