package app.dispatch

import ng.u_2
import settings.SqlCommands
import storage.ServerCacheEntity
import storage.WalkEntity
import storage.WalkPointEntity

/**
 * The kind picks one action, and argument is the string that action binds or applies. The input
 * must be the type that kind casts to, or the cast throws ClassCastException. Values outside 0 to
 * 12 fall to the else branch.
 */
class WalkQueryAction(
    val kind: Int,
    val argument: String,
) : (Any?) -> Any? {

    /**
     * This constructor always selects kind 8, whatever the marker.
     */
    constructor(marker: SqlCommands, argument: String) : this(8, argument)

    override fun invoke(input: Any?): Any? {
        val s = argument
        var result: Any? = null
        when (kind) {
            0 -> {
                val h = input as z2.a0_2
                h.a(z2.w_2.j, z2.g_2())
                h.a(z2.w_2.d, s)
                return Unit
            }
            1 -> {
                val h = input as t6.a_2
                // Each query has one placeholder, and argument binds to it at parameter index 1,
                // since SQL parameters are one-based.
                val stmt = h.T("SELECT * FROM server_cache WHERE `key` = ?")
                try {
                    stmt.C(1, s)
                    val c0 = u_2.v(stmt, "key")
                    val c1 = u_2.v(stmt, "json")
                    val c2 = u_2.v(stmt, "updatedAt")
                    // Only the first row is read. If nothing matches, the result is null rather
                    // than an exception.
                    result = if (stmt.K()) {
                        ServerCacheEntity(
                            stmt.l(c0),
                            stmt.l(c1),
                            stmt.getLong(c2)
                        )
                    } else null
                } finally { stmt.close() }
                return result
            }
            2 -> {
                val h = input as t6.a_2
                val stmt = h.T("SELECT * FROM walk WHERE id = ?")
                try {
                    stmt.C(1, s)
                    val c0 = u_2.v(stmt, "id")
                    val c1 = u_2.v(stmt, "capturedAt")
                    val c2 = u_2.v(stmt, "firstPointAt")
                    val c3 = u_2.v(stmt, "areaSquareMeters")
                    val c4 = u_2.v(stmt, "distanceMeters")
                    val c5 = u_2.v(stmt, "stepsCount")
                    val c6 = u_2.v(stmt, "isClosed")
                    val c7 = u_2.v(stmt, "status")
                    val c8 = u_2.v(stmt, "attemptCount")
                    val c9 = u_2.v(stmt, "lastAttemptAt")
                    val c10 = u_2.v(stmt, "rejectionReason")
                    val c11 = u_2.v(stmt, "serverTrackId")
                    val c12 = u_2.v(stmt, "affectedGameNames")
                    val c13 = u_2.v(stmt, "polygonsJson")
                    // Nullable columns are checked with isNull before reading, so SQL NULL becomes
                    // Kotlin null. isClosed is stored as an integer, and any nonzero value reads
                    // as true.
                    result = if (stmt.K()) {
                        WalkEntity(
                            stmt.l(c0),
                            stmt.getLong(c1),
                            if (stmt.isNull(c2)) null else stmt.getLong(c2),
                            stmt.getDouble(c3),
                            stmt.getDouble(c4),
                            stmt.getLong(c5).toInt(),
                            stmt.getLong(c6).toInt() != 0,
                            stmt.l(c7),
                            stmt.getLong(c8).toInt(),
                            if (stmt.isNull(c9)) null else stmt.getLong(c9),
                            if (stmt.isNull(c10)) null else stmt.l(c10),
                            if (stmt.isNull(c11)) null else stmt.l(c11),
                            stmt.l(c12),
                            if (stmt.isNull(c13)) null else stmt.l(c13)
                        )
                    } else null
                } finally { stmt.close() }
                return result
            }
            3 -> {
                val h = input as t6.a_2
                // LIMIT 1 means that if several walks share a serverTrackId, one arbitrary match
                // is returned.
                val stmt = h.T("SELECT * FROM walk WHERE serverTrackId = ? LIMIT 1")
                try {
                    stmt.C(1, s)
                    val c0 = u_2.v(stmt, "id")
                    val c1 = u_2.v(stmt, "capturedAt")
                    val c2 = u_2.v(stmt, "firstPointAt")
                    val c3 = u_2.v(stmt, "areaSquareMeters")
                    val c4 = u_2.v(stmt, "distanceMeters")
                    val c5 = u_2.v(stmt, "stepsCount")
                    val c6 = u_2.v(stmt, "isClosed")
                    val c7 = u_2.v(stmt, "status")
                    val c8 = u_2.v(stmt, "attemptCount")
                    val c9 = u_2.v(stmt, "lastAttemptAt")
                    val c10 = u_2.v(stmt, "rejectionReason")
                    val c11 = u_2.v(stmt, "serverTrackId")
                    val c12 = u_2.v(stmt, "affectedGameNames")
                    val c13 = u_2.v(stmt, "polygonsJson")
                    result = if (stmt.K()) {
                        WalkEntity(
                            stmt.l(c0),
                            stmt.getLong(c1),
                            if (stmt.isNull(c2)) null else stmt.getLong(c2),
                            stmt.getDouble(c3),
                            stmt.getDouble(c4),
                            stmt.getLong(c5).toInt(),
                            stmt.getLong(c6).toInt() != 0,
                            stmt.l(c7),
                            stmt.getLong(c8).toInt(),
                            if (stmt.isNull(c9)) null else stmt.getLong(c9),
                            if (stmt.isNull(c10)) null else stmt.l(c10),
                            if (stmt.isNull(c11)) null else stmt.l(c11),
                            stmt.l(c12),
                            if (stmt.isNull(c13)) null else stmt.l(c13)
                        )
                    } else null
                } finally { stmt.close() }
                return result
            }
            4 -> {
                val h = input as t6.a_2
                // This branch removes the walk's points but not the walk row. The walk row is
                // deleted under kind 5.
                val stmt = h.T("DELETE FROM walk_point WHERE walkId = ?")
                try {
                    stmt.C(1, s)
                    stmt.K()
                } finally { stmt.close() }
                // This returns Unit whether zero or many rows were deleted.
                return Unit
            }
            5 -> {
                val h = input as t6.a_2
                val stmt = h.T("DELETE FROM walk WHERE id = ?")
                try {
                    stmt.C(1, s)
                    stmt.K()
                } finally { stmt.close() }
                return Unit
            }
            6 -> {
                val h = input as t6.a_2
                // ORDER BY seq returns the points in recorded sequence, not in insertion order.
                val stmt = h.T("SELECT * FROM walk_point WHERE walkId = ? ORDER BY seq")
                val rows: MutableList<WalkPointEntity>
                try {
                    stmt.C(1, s)
                    val c0 = u_2.v(stmt, "walkId")
                    val c1 = u_2.v(stmt, "seq")
                    val c2 = u_2.v(stmt, "timeMillis")
                    val c3 = u_2.v(stmt, "lat")
                    val c4 = u_2.v(stmt, "lng")
                    val c5 = u_2.v(stmt, "accuracy")
                    val c6 = u_2.v(stmt, "speed")
                    // The list is created before the loop, so a walk with no points yields an
                    // empty list, never null.
                    rows = mutableListOf()
                    while (stmt.K()) {
                        rows.add(WalkPointEntity(
                            stmt.l(c0),
                            stmt.getLong(c1).toInt(),
                            stmt.getLong(c2),
                            stmt.getDouble(c3),
                            stmt.getDouble(c4),
                            stmt.getDouble(c5),
                            stmt.getDouble(c6)
                        ))
                    }
                } finally { stmt.close() }
                return rows
            }
            7 -> {
                val h = input as t6.a_2
                // This is the same query and row mapping as kind 2.
                val stmt = h.T("SELECT * FROM walk WHERE id = ?")
                try {
                    stmt.C(1, s)
                    val c0 = u_2.v(stmt, "id")
                    val c1 = u_2.v(stmt, "capturedAt")
                    val c2 = u_2.v(stmt, "firstPointAt")
                    val c3 = u_2.v(stmt, "areaSquareMeters")
                    val c4 = u_2.v(stmt, "distanceMeters")
                    val c5 = u_2.v(stmt, "stepsCount")
                    val c6 = u_2.v(stmt, "isClosed")
                    val c7 = u_2.v(stmt, "status")
                    val c8 = u_2.v(stmt, "attemptCount")
                    val c9 = u_2.v(stmt, "lastAttemptAt")
                    val c10 = u_2.v(stmt, "rejectionReason")
                    val c11 = u_2.v(stmt, "serverTrackId")
                    val c12 = u_2.v(stmt, "affectedGameNames")
                    val c13 = u_2.v(stmt, "polygonsJson")
                    result = if (stmt.K()) {
                        WalkEntity(
                            stmt.l(c0),
                            stmt.getLong(c1),
                            if (stmt.isNull(c2)) null else stmt.getLong(c2),
                            stmt.getDouble(c3),
                            stmt.getDouble(c4),
                            stmt.getLong(c5).toInt(),
                            stmt.getLong(c6).toInt() != 0,
                            stmt.l(c7),
                            stmt.getLong(c8).toInt(),
                            if (stmt.isNull(c9)) null else stmt.getLong(c9),
                            if (stmt.isNull(c10)) null else stmt.l(c10),
                            if (stmt.isNull(c11)) null else stmt.l(c11),
                            stmt.l(c12),
                            if (stmt.isNull(c13)) null else stmt.l(c13)
                        )
                    } else null
                } finally { stmt.close() }
                return result
            }
            8 -> {
                val h = input as f5.b_2
                h.d(SqlCommands.valueKey, s)
                SqlCommands.applyValue(h, s)
                // This returns null, while the other write-style branches return Unit.
                return null
            }
            9 -> {
                val h = input as String
                // When the check holds, the longer of input and argument is returned, and a tie
                // keeps the input. For example, input "abc" with argument "xy" gives "abc", and
                // input "ab" with argument "xy" gives "ab".
                return if (yd.h_2.B(h)) (if (h.length >= s.length) h else s)
                else t3.a_2.f(s, h)
            }
            10 -> {
                val h = input as z2.a0_2
                h.a(z2.w_2.a, db.a2_2.V(s))
                return Unit
            }
            11 -> {
                val h = input as z2.a0_2
                h.a(z2.w_2.d, s)
                return Unit
            }
            12 -> {
                val h = input as z2.a0_2
                h.a(z2.w_2.a, db.a2_2.V(s))
                z2.y_2.b(h, 5)
                return Unit
            }
            else -> {
                val h = input as z2.a0_2
                h.a(z2.w_2.d, s)
                h.a(z2.w_2.t, 0f)
                return Unit
            }
        }
    }
}
