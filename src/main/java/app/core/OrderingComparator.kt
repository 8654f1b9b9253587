/*
 * Compares values in one of several orders picked by the order code, casting both arguments to the
 * type that code expects. Files sort newest-modified first (0), by name descending (6) or by a
 * fixed-length name prefix (7). Byte arrays sort shorter first, then by the first differing signed
 * byte (8).
 */
package app.core

import app.coroutine.q0_2

import f0.v0

import java.io.File

class OrderingComparator(val order: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (order) {
            0 -> {
                (o2 as File).lastModified().compareTo((o1 as File).lastModified())
            }
            1 -> {
                (o1 as db.h0_2).a.compareTo((o2 as db.h0_2).a)
            }
            2 -> {
                compareValues((o1 as q0_2).b, (o2 as q0_2).b)
            }
            // Compares second minus first: for (2, 5) and (1, 2) this is 3 - 1 = 2, so the first
            // pair sorts after the second.
            3 -> {
                ((o1 as Pair<*, *>).second as Number).toInt() - (o1.first as Number).toInt() -
                    (((o2 as Pair<*, *>).second as Number).toInt() - (o2.first as Number).toInt())
            }
            6 -> {
                (o2 as File).name.compareTo((o1 as File).name)
            }
            4 -> {
                compareValues((o2 as v0).a, (o1 as v0).a)
            }
            5 -> {
                compareValues((o1 as e0.o_2).a, (o2 as e0.o_2).a)
            }
            7 -> {
                (o1 as File).name.substring(0, gb.b_2.f).compareTo((o2 as File).name.substring(0, gb.b_2.f))
            }
            8 -> {
                val a = o1 as ByteArray
                val b = o2 as ByteArray
                if (a.size != b.size) {
                    a.size - b.size
                } else {
                    var i = 0
                    while (i < a.size) {
                        if (a[i] != b[i]) {
                            return a[i] - b[i]
                        }
                        i++
                    }
                    0
                }
            }
            else -> {
                val f01 = (o1 as r2.f0_2).Z.p.W
                val f11 = (o2 as r2.f0_2).Z.p.W
                if (f01 == f11) compareValues(o1.v(), o2.v()) else f01.compareTo(f11)
            }
        }
    }
}
