/*
 * Parses unsigned decimal strings. Each parser accepts an optional leading '+' and returns null
 * for empty input, a lone sign, '-', any non-digit, or overflow, keeping the running value in an
 * Int or Long compared as unsigned. traverseSemantics walks s_2 nodes with an explicit stack and
 * reports qualifying scrollable nodes to the handler, one level deeper.
 */
package app.ui.util

import cd.u_2
import cd.w_2
import e2.f_2
import p2.x_2
import app.ui.util.a_2
import y2.g_2
import y2.h_2
import z2.m_2
import z2.s_2
import z2.v_2

object ParseUtils {
    var sharedInstance: f_2? = null

    fun parseUInt(s: String): u_2? {
        a_2.a(10)
        val len = s.length
        if (len == 0) return null

        val start: Int
        val firstChar = s[0]
        // '+' and '-' both sort below '0', so either takes this branch; parsing continues only
        // when the character is '+' and more characters follow.
        if (firstChar < '0') { // could be sign
            start = 1
            if (len == 1 || firstChar != '+') return null
        } else {
            start = 0
        }

        // UInt.MAX_VALUE / 36
        var limitBeforeMul = 119304647
        var result = 0
        for (i in start until len) {
            // Character.digit also accepts decimal digits from other Unicode scripts.
            val digit = Character.digit(s[i].code, 10)
            if (digit < 0) return null
            // The first threshold is the smaller radix-36 bound. Once it is exceeded, it is
            // replaced a single time by the radix-10 bound 429496729, and a value above that
            // cannot take another digit.
            if (Integer.compareUnsigned(result, limitBeforeMul) > 0) {
                // Need extra check to recognize overflow
                if (limitBeforeMul != 119304647) return null
                limitBeforeMul = Integer.divideUnsigned(-1, 10)
                if (Integer.compareUnsigned(result, limitBeforeMul) > 0) return null
            }
            val shifted = result * 10
            result = digit + shifted
            // For "4294967296": 429496729 * 10 = 4294967290, and adding 6 wraps to 0, which is
            // below shifted, so the result is null.
            if (Integer.compareUnsigned(result, shifted) < 0) return null // overflow
        }
        return u_2(result)
    }

    fun parseULong(s: String): w_2? {
        a_2.a(10)
        val len = s.length
        if (len == 0) return null

        var start = 0
        val firstChar = s[0]
        if (firstChar < '0') { // could be sign
            start = 1
            if (len == 1 || firstChar != '+') return null
        }

        val radix = 10L
        var result = 0L
        // ULong.MAX_VALUE / 36
        var limitBeforeMul = 512409557603043100L
        for (i in start until len) {
            val digit = Character.digit(s[i].code, 10)
            if (digit < 0) return null
            if (java.lang.Long.compareUnsigned(result, limitBeforeMul) > 0) {
                // Need extra check to recognize overflow
                if (limitBeforeMul != 512409557603043100L) return null
                // Same two-stage bound as parseUInt, here with 1844674407370955161 as the radix-10
                // limit.
                limitBeforeMul = java.lang.Long.divideUnsigned(-1L, radix)
                if (java.lang.Long.compareUnsigned(result, limitBeforeMul) > 0) return null
            }
            val shifted = result * radix
            result = (digit.toLong() and 0xffffffffL) + shifted
            if (java.lang.Long.compareUnsigned(result, shifted) < 0) return null // overflow
        }
        return w_2(result)
    }

    internal fun traverseSemantics(node: s_2, level: Int, handler: g_2) {
        val stack = f1.e_2(arrayOfNulls<s_2>(16))
        var children = node.i(false, false)
        while (true) {
            stack.d(stack.c, children)
            while (true) {
                val size = stack.c
                if (size == 0) return
                val child = stack.k(size - 1) as s_2
                val hidden = v_2.e(child)
                val config = child.d
                val properties = config.a
                // A skipped node contributes neither itself nor its children.
                if (hidden || properties.c(z2.w_2.i)) continue
                val layoutCoordinates = child.d()
                    ?: throw h.d_2.j("Expected semantics node to have a coordinator.")
                val groundToScreen = ng.u_2.J(x_2.e(layoutCoordinates, true))
                // 表示領域が空のノードは子を辿らない
                if (groundToScreen.a >= groundToScreen.c || groundToScreen.b >= groundToScreen.d) continue

                val scrollAction = config.a.g(m_2.e) as Function2<*, *, *>?
                val scrollRange = properties.g(z2.w_2.v) as z2.k_2?
                if (scrollAction != null && scrollRange != null && (scrollRange.b.invoke() as Number).toFloat() > 0.0f) {
                    val childLevel = level + 1
                    handler.invoke(h_2(child, childLevel, groundToScreen, layoutCoordinates))
                    traverseSemantics(child, childLevel, handler)
                    continue
                }
                // Otherwise the child's own children become the next batch handed to stack.d when
                // the outer loop resumes.
                children = child.i(false, false)
                break
            }
        }
    }
}
