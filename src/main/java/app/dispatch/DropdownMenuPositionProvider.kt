/*
 * Works out where a popup goes relative to an anchor inside a window and returns the position as
 * one Long, with x in the high 32 bits and y in the low 32 bits. The constructor unpacks
 * contentOffset and builds fixed candidate objects from the two offsets and verticalMargin. c then
 * picks an x from one ordered candidate list and a y from another, keeping the first candidate
 * that fits and otherwise settling on the final one. Before returning, it passes the anchor and
 * the result of ng.u_2.a on the position and popupSize to onPositionCalculated. equals, hashCode
 * and toString all use contentOffset, density, verticalMargin and onPositionCalculated.
 */
package app.dispatch

import app.util.a2_2

class DropdownMenuPositionProvider(
    val contentOffset: Long,
    val density: o3.c_2,
    val onPositionCalculated: ag.p_2,
) : s3.a0_2 {

    /**
     * Found by passing z0.y0_2.a to density.R. It is the gap each non-final vertical candidate
     * must leave to the top and bottom of the window, and it also takes part in equality.
     */
    val verticalMargin: Int = density.R(z0.y0_2.a)
    val horizontalStart: e_2
    val horizontalEnd: e_2
    val verticalAbove: q1_2
    val verticalBelow: q1_2
    val horizontalLeft: f_2
    val horizontalRight: f_2
    val horizontalCenter: f_2
    val verticalStart: r1_2
    val verticalEnd: r1_2

    init {
        // The offset packs the x part in the high and the y part in the low 32 bits
        val width = density.R(Float.fromBits((contentOffset shr 32).toInt()))
        val startAlignment: r1.h_2 = r1.c_2.E
        horizontalStart = e_2(startAlignment, startAlignment, width)
        val endAlignment: r1.h_2 = r1.c_2.G
        horizontalEnd = e_2(endAlignment, endAlignment, width)
        verticalAbove = q1_2(r1.a_2.c)
        verticalBelow = q1_2(r1.a_2.d)
        // Read the same way as the width, but from the low 32 bits of contentOffset.
        val yOffset = density.R(Float.fromBits((contentOffset and 0xFFFFFFFFL).toInt()))
        val topAlignment: r1.i_2 = r1.c_2.B
        val bottomAlignment: r1.i_2 = r1.c_2.D
        horizontalLeft = f_2(topAlignment, bottomAlignment, yOffset)
        // Built from the same two alignments as horizontalLeft, but in the opposite order.
        horizontalRight = f_2(bottomAlignment, topAlignment, yOffset)
        horizontalCenter = f_2(r1.c_2.C, topAlignment, yOffset)
        // The two vertical fallbacks differ only in alignment and both carry verticalMargin.
        verticalStart = r1_2(topAlignment, verticalMargin)
        verticalEnd = r1_2(bottomAlignment, verticalMargin)
    }

    override fun c(
        anchor: o3.k_2,
        windowSize: Long,
        layoutDirection: o3.m_2,
        popupSize: Long
    ): Long {
        val anchorCenterLeft = (anchor.a() shr 32).toInt()
        val windowWidth = (windowSize shr 32).toInt()
        // Which third candidate is used depends on which half of the window holds the x part of
        // anchor.a(). For example, with a window 1080 wide, an x of 400 is below 540, so
        // verticalAbove is chosen.
        val verticalAnchor = if (anchorCenterLeft < windowWidth / 2) verticalAbove else verticalBelow
        // Candidates are tried in array order, so horizontalStart has priority over horizontalEnd,
        // and the chosen third entry is tried last.
        val horizontalCandidates = dd.k_2.J(arrayOf<k1_2>(horizontalStart, horizontalEnd, verticalAnchor))
        val horizontalCount = horizontalCandidates.size
        var index = 0
        var x: Int
        // Take the first candidate that fits the window, or the last one
        while (true) {
            // If the list runs out without a break, x falls back to 0.
            if (index >= horizontalCount) {
                x = 0
                break
            }
            val candidate = horizontalCandidates[index] as k1_2
            val popupWidth = (popupSize shr 32).toInt()
            x = candidate.a(anchor, windowSize, popupWidth, layoutDirection)
            // A candidate fits when the popup stays inside the window width. For example, with a
            // window 1080 wide and a popup 300 wide, x = 900 fails because 1200 > 1080. At the
            // index given by a2_2.Q the candidate is taken without this check.
            if (index == a2_2.Q(horizontalCandidates) || x >= 0 && popupWidth + x <= windowWidth) {
                break
            }
            index++
        }

        val heightAnchor = (anchor.a() and 0xFFFFFFFFL).toInt()
        val windowHeight = (windowSize and 0xFFFFFFFFL).toInt()
        val verticalAnchor1 = if (heightAnchor < windowHeight / 2) verticalStart else verticalEnd
        val verticalCandidates = dd.k_2.J(
            arrayOf<l1_2>(horizontalLeft, horizontalRight, horizontalCenter, verticalAnchor1)
        )
        val verticalCount = verticalCandidates.size
        var y = 0
        var verticalIndex = 0
        // Take the first candidate that keeps the margin to the window, or the last one
        while (verticalIndex < verticalCount) {
            val candidate = verticalCandidates[verticalIndex] as l1_2
            val popupHeight = (popupSize and 0xFFFFFFFFL).toInt()
            val candidateY = candidate.a(anchor, windowSize, popupHeight)
            // The candidate at the index given by a2_2.Q skips the margin test and is always
            // accepted.
            if (verticalIndex != a2_2.Q(verticalCandidates)) {
                val margin = verticalMargin
                // For example, with margin 48, window height 2000 and popup height 500, a
                // candidateY of 1600 is rejected because 2100 > 1952.
                if (candidateY < margin || popupHeight + candidateY > windowHeight - margin) {
                    verticalIndex++
                    continue
                }
            }
            y = candidateY
            break
        }

        // y is masked before the OR. Without the mask, a negative y would be sign-extended and
        // would overwrite the x bits; y = -1 would set all 64 bits.
        val combined =
            (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)
        onPositionCalculated.invoke(anchor, ng.u_2.a(combined, popupSize))
        return combined
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is DropdownMenuPositionProvider) {
                if (contentOffset == other.contentOffset && density == other.density &&
                    verticalMargin == other.verticalMargin && onPositionCalculated == other.onPositionCalculated
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The fields are folded in the same order that equals compares them, using a multiplier of
        // 31 at each step.
        val offsetHash = contentOffset.hashCode() * 31
        val densityHash = (density.hashCode() + offsetHash) * 31
        val marginHash = t3.a_2.b(verticalMargin, densityHash, 31)
        return onPositionCalculated.hashCode() + marginHash
    }

    override fun toString(): String =
        "DropdownMenuPositionProvider(contentOffset=${o3.g_2.a(contentOffset)}, density=$density, verticalMargin=$verticalMargin, onPositionCalculated=$onPositionCalculated)"
}
