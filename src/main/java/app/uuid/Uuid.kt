/*
 * Holds a 128-bit id as two longs, with value equality, unsigned ordering and a 36-character text
 * form. compareTo looks at the low half only when the high halves match, and compares both as
 * unsigned, so a half with the top bit set sorts after one without. toString fills five
 * dash-separated groups from the halves.
 */
package app.uuid

import java.io.Serializable

data class Uuid(
    val msb: Long,
    val lsb: Long,
) : Comparable<Uuid>, Serializable {
    override fun hashCode(): Int = java.lang.Long.hashCode(msb xor lsb)
    override fun equals(other: Any?): Boolean = if (this === other) {
        true
    } else if (other !is Uuid) {
        false
    } else {
        msb == other.msb && lsb == other.lsb
    }
    override fun toString(): String {
        // Five groups of the two halves, separated by '-' (45)
        val bytes = ByteArray(36)
        h8.a_2.y(msb, bytes, 0, 0, 4)
        bytes[8] = 45
        h8.a_2.y(msb, bytes, 9, 4, 6)
        bytes[13] = 45
        h8.a_2.y(msb, bytes, 14, 6, 8)
        bytes[18] = 45
        h8.a_2.y(lsb, bytes, 19, 0, 2)
        bytes[23] = 45
        h8.a_2.y(lsb, bytes, 24, 2, 8)
        return String(bytes, Charsets.UTF_8)
    }
    override fun compareTo(other: Uuid) = if (msb != other.msb) java.lang.Long.compareUnsigned(msb, other.msb)
        else java.lang.Long.compareUnsigned(lsb, other.lsb)

    companion object {
        @JvmField
        val ZERO = Uuid(0L, 0L)
    }
}
