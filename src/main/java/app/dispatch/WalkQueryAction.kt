/*
 * A single function object whose integer kind picks one of several unrelated actions, each applied
 * to the input together with the stored string argument. Kinds 1 to 7 each prepare one
 * parameterized statement on a SQLiteConnection, bind the argument as its only parameter, map any
 * result rows to entities and close the statement in a finally block. Kinds 0 and 10 to 12, and
 * every other kind, set Compose semantics properties; kind 8 writes into MutablePreferences; kind
 * 9 combines two strings. The input is cast to the type the kind expects, so passing the wrong
 * type throws ClassCastException. No state changes between calls, so one instance can be invoked
 * many times.
 */
package app.dispatch

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.traversalIndex
import androidx.datastore.preferences.core.MutablePreferences
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import settings.SqlCommands
import storage.ServerCacheEntity
import storage.WalkEntity
import storage.WalkPointEntity

/**
 * Both properties are fixed at construction, and every call of invoke uses the same kind and
 * argument against whatever input it receives.
 */
class WalkQueryAction(
    val kind: Int,
    val argument: String,
) : (Any?) -> Any? {

    /**
     * The marker value is never read; it only selects this overload, which always builds a kind 8
     * action that writes the argument into preferences.
     */
    constructor(marker: SqlCommands, argument: String) : this(8, argument)

    /**
     * Returns Unit for the semantics and delete kinds, null for kind 8 and for lookups that find
     * no row, an entity or list for the read kinds, and a String for kind 9.
     */
    override fun invoke(input: Any?): Any? {
        val s = argument
        var result: Any? = null
        when (kind) {
            // Marks the node as an assertive live region and uses the argument as its pane title.
            0 -> {
                val h = input as SemanticsPropertyReceiver
                h.liveRegion = LiveRegionMode.Assertive
                h.paneTitle = s
                return Unit
            }
            1 -> {
                val h = input as SQLiteConnection
                // Kind 1 looks up one cache row by key; the backticks quote the column name in the
                // SQL, and the argument binds to parameter index 1 because SQLite parameters start
                // at 1.
                val stmt = h.prepare("SELECT * FROM server_cache WHERE `key` = ?")
                try {
                    stmt.bindText(1, s)
                    // Columns are found by name rather than by position, so a reordered table
                    // still maps correctly, while a missing column throws before any row is read.
                    val c0 = getColumnIndexOrThrow(stmt, "key")
                    val c1 = getColumnIndexOrThrow(stmt, "json")
                    val c2 = getColumnIndexOrThrow(stmt, "updatedAt")
                    // Only the first step is taken, so at most one row becomes an entity; when
                    // step returns false the result is null.
                    result = if (stmt.step()) {
                        ServerCacheEntity(
                            stmt.getText(c0),
                            stmt.getText(c1),
                            stmt.getLong(c2)
                        )
                    } else null
                } finally { stmt.close() }
                return result
            }
            2 -> {
                val h = input as SQLiteConnection
                // Kind 2 reads one walk by id; kind 7 runs the same query and mapping.
                val stmt = h.prepare("SELECT * FROM walk WHERE id = ?")
                try {
                    stmt.bindText(1, s)
                    val c0 = getColumnIndexOrThrow(stmt, "id")
                    val c1 = getColumnIndexOrThrow(stmt, "capturedAt")
                    val c2 = getColumnIndexOrThrow(stmt, "firstPointAt")
                    val c3 = getColumnIndexOrThrow(stmt, "areaSquareMeters")
                    val c4 = getColumnIndexOrThrow(stmt, "distanceMeters")
                    val c5 = getColumnIndexOrThrow(stmt, "stepsCount")
                    val c6 = getColumnIndexOrThrow(stmt, "isClosed")
                    val c7 = getColumnIndexOrThrow(stmt, "status")
                    val c8 = getColumnIndexOrThrow(stmt, "attemptCount")
                    val c9 = getColumnIndexOrThrow(stmt, "lastAttemptAt")
                    val c10 = getColumnIndexOrThrow(stmt, "rejectionReason")
                    val c11 = getColumnIndexOrThrow(stmt, "serverTrackId")
                    val c12 = getColumnIndexOrThrow(stmt, "affectedGameNames")
                    val c13 = getColumnIndexOrThrow(stmt, "polygonsJson")
                    // Nullable columns go through isNull so SQL NULL becomes Kotlin null. isClosed
                    // is stored as an integer and any nonzero value reads as true. stepsCount and
                    // attemptCount are narrowed with toInt, which keeps only the low 32 bits of a
                    // larger value.
                    result = if (stmt.step()) {
                        WalkEntity(
                            stmt.getText(c0),
                            stmt.getLong(c1),
                            if (stmt.isNull(c2)) null else stmt.getLong(c2),
                            stmt.getDouble(c3),
                            stmt.getDouble(c4),
                            stmt.getLong(c5).toInt(),
                            stmt.getLong(c6).toInt() != 0,
                            stmt.getText(c7),
                            stmt.getLong(c8).toInt(),
                            if (stmt.isNull(c9)) null else stmt.getLong(c9),
                            if (stmt.isNull(c10)) null else stmt.getText(c10),
                            if (stmt.isNull(c11)) null else stmt.getText(c11),
                            stmt.getText(c12),
                            if (stmt.isNull(c13)) null else stmt.getText(c13)
                        )
                    } else null
                } finally { stmt.close() }
                return result
            }
            3 -> {
                val h = input as SQLiteConnection
                // Kind 3 finds a walk by its server track id. LIMIT 1 means that when several rows
                // share the id, only one is returned, and without ORDER BY which one is not fixed.
                val stmt = h.prepare("SELECT * FROM walk WHERE serverTrackId = ? LIMIT 1")
                try {
                    stmt.bindText(1, s)
                    val c0 = getColumnIndexOrThrow(stmt, "id")
                    val c1 = getColumnIndexOrThrow(stmt, "capturedAt")
                    val c2 = getColumnIndexOrThrow(stmt, "firstPointAt")
                    val c3 = getColumnIndexOrThrow(stmt, "areaSquareMeters")
                    val c4 = getColumnIndexOrThrow(stmt, "distanceMeters")
                    val c5 = getColumnIndexOrThrow(stmt, "stepsCount")
                    val c6 = getColumnIndexOrThrow(stmt, "isClosed")
                    val c7 = getColumnIndexOrThrow(stmt, "status")
                    val c8 = getColumnIndexOrThrow(stmt, "attemptCount")
                    val c9 = getColumnIndexOrThrow(stmt, "lastAttemptAt")
                    val c10 = getColumnIndexOrThrow(stmt, "rejectionReason")
                    val c11 = getColumnIndexOrThrow(stmt, "serverTrackId")
                    val c12 = getColumnIndexOrThrow(stmt, "affectedGameNames")
                    val c13 = getColumnIndexOrThrow(stmt, "polygonsJson")
                    result = if (stmt.step()) {
                        WalkEntity(
                            stmt.getText(c0),
                            stmt.getLong(c1),
                            if (stmt.isNull(c2)) null else stmt.getLong(c2),
                            stmt.getDouble(c3),
                            stmt.getDouble(c4),
                            stmt.getLong(c5).toInt(),
                            stmt.getLong(c6).toInt() != 0,
                            stmt.getText(c7),
                            stmt.getLong(c8).toInt(),
                            if (stmt.isNull(c9)) null else stmt.getLong(c9),
                            if (stmt.isNull(c10)) null else stmt.getText(c10),
                            if (stmt.isNull(c11)) null else stmt.getText(c11),
                            stmt.getText(c12),
                            if (stmt.isNull(c13)) null else stmt.getText(c13)
                        )
                    } else null
                } finally { stmt.close() }
                return result
            }
            4 -> {
                val h = input as SQLiteConnection
                // Kind 4 removes every point of the given walk. A single step runs the delete, and
                // matching no rows is not an error.
                val stmt = h.prepare("DELETE FROM walk_point WHERE walkId = ?")
                try {
                    stmt.bindText(1, s)
                    stmt.step()
                } finally { stmt.close() }
                return Unit
            }
            5 -> {
                val h = input as SQLiteConnection
                // Kind 5 deletes only the walk row itself; its points are removed by kind 4, not
                // here.
                val stmt = h.prepare("DELETE FROM walk WHERE id = ?")
                try {
                    stmt.bindText(1, s)
                    stmt.step()
                } finally { stmt.close() }
                return Unit
            }
            6 -> {
                val h = input as SQLiteConnection
                // Kind 6 returns the walk's points in ascending seq order, or an empty list when
                // the walk has none.
                val stmt = h.prepare("SELECT * FROM walk_point WHERE walkId = ? ORDER BY seq")
                val rows: MutableList<WalkPointEntity>
                try {
                    stmt.bindText(1, s)
                    val c0 = getColumnIndexOrThrow(stmt, "walkId")
                    val c1 = getColumnIndexOrThrow(stmt, "seq")
                    val c2 = getColumnIndexOrThrow(stmt, "timeMillis")
                    val c3 = getColumnIndexOrThrow(stmt, "lat")
                    val c4 = getColumnIndexOrThrow(stmt, "lng")
                    val c5 = getColumnIndexOrThrow(stmt, "accuracy")
                    val c6 = getColumnIndexOrThrow(stmt, "speed")
                    // The list is created only after every column lookup succeeds, so a missing
                    // column throws before any row is collected.
                    rows = mutableListOf()
                    // Every remaining row is read. The statement is closed in finally even if
                    // mapping a row throws, in which case no partial list is returned.
                    while (stmt.step()) {
                        rows.add(WalkPointEntity(
                            stmt.getText(c0),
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
                val h = input as SQLiteConnection
                // The query and mapping match kind 2, so both kinds give the same result for the
                // same id.
                val stmt = h.prepare("SELECT * FROM walk WHERE id = ?")
                try {
                    stmt.bindText(1, s)
                    val c0 = getColumnIndexOrThrow(stmt, "id")
                    val c1 = getColumnIndexOrThrow(stmt, "capturedAt")
                    val c2 = getColumnIndexOrThrow(stmt, "firstPointAt")
                    val c3 = getColumnIndexOrThrow(stmt, "areaSquareMeters")
                    val c4 = getColumnIndexOrThrow(stmt, "distanceMeters")
                    val c5 = getColumnIndexOrThrow(stmt, "stepsCount")
                    val c6 = getColumnIndexOrThrow(stmt, "isClosed")
                    val c7 = getColumnIndexOrThrow(stmt, "status")
                    val c8 = getColumnIndexOrThrow(stmt, "attemptCount")
                    val c9 = getColumnIndexOrThrow(stmt, "lastAttemptAt")
                    val c10 = getColumnIndexOrThrow(stmt, "rejectionReason")
                    val c11 = getColumnIndexOrThrow(stmt, "serverTrackId")
                    val c12 = getColumnIndexOrThrow(stmt, "affectedGameNames")
                    val c13 = getColumnIndexOrThrow(stmt, "polygonsJson")
                    result = if (stmt.step()) {
                        WalkEntity(
                            stmt.getText(c0),
                            stmt.getLong(c1),
                            if (stmt.isNull(c2)) null else stmt.getLong(c2),
                            stmt.getDouble(c3),
                            stmt.getDouble(c4),
                            stmt.getLong(c5).toInt(),
                            stmt.getLong(c6).toInt() != 0,
                            stmt.getText(c7),
                            stmt.getLong(c8).toInt(),
                            if (stmt.isNull(c9)) null else stmt.getLong(c9),
                            if (stmt.isNull(c10)) null else stmt.getText(c10),
                            if (stmt.isNull(c11)) null else stmt.getText(c11),
                            stmt.getText(c12),
                            if (stmt.isNull(c13)) null else stmt.getText(c13)
                        )
                    } else null
                } finally { stmt.close() }
                return result
            }
            8 -> {
                // Kind 8 stores the argument under SqlCommands.valueKey and then passes the same
                // preferences and argument to SqlCommands.applyValue; it returns null rather than
                // Unit.
                val h = input as MutablePreferences
                h[SqlCommands.valueKey] = s
                SqlCommands.applyValue(h, s)
                return null
            }
            // Kind 9 expects a String input and returns a new string.
            9 -> {
                val h = input as String
                // A blank input gives the longer of input and argument, a tie keeping the input: input
                // "   " with argument "xy" gives "   ". Any other input follows the argument: input
                // "abc" with argument "xy" gives "xyabc".
                return if (h.isBlank()) (if (h.length >= s.length) h else s)
                else s + h
            }
            10 -> {
                // Kind 10 sets only the content description.
                val h = input as SemanticsPropertyReceiver
                h.contentDescription = s
                return Unit
            }
            11 -> {
                val h = input as SemanticsPropertyReceiver
                // Kind 11 sets the pane title without the live region that kind 0 adds.
                h.paneTitle = s
                return Unit
            }
            12 -> {
                // Kind 12 sets the content description and gives the node the Image role.
                val h = input as SemanticsPropertyReceiver
                h.contentDescription = s
                h.role = Role.Image
                return Unit
            }
            else -> {
                // Any other kind, including negative values and values above 12, sets the pane
                // title and a traversal index of 0f. Instances built through the secondary
                // constructor always have kind 8, so they never reach this branch.
                val h = input as SemanticsPropertyReceiver
                h.paneTitle = s
                h.traversalIndex = 0f
                return Unit
            }
        }
    }
}
