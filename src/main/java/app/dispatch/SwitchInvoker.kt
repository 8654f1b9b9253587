/*
 * Packs twenty-nine numbered single-argument functions, plus a fallback, into one callable whose
 * branch is fixed by the selector given at construction. The branches cover Compose semantics and
 * drawing helpers, a navigation start-destination lookup, view model creation, an animation
 * holder, a dispatcher lookup in a coroutine context, SQLite statements over the walk, walk_point
 * and server_cache tables, and restorers that rebuild text styling objects from saved lists. No
 * state is shared between calls: each branch reads only its argument, and the database branches
 * use only the connection they are handed. The file-level suppression lets the code refer to
 * library declarations that are not normally visible from this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotatedStringSaver
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.SpanStyleSaver
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.di.providers.SavedStateViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import storage.WalkEntity

/**
 * Runs one of several single-argument lambdas, chosen by [selector].
 */
class SwitchInvoker(private val selector: Int) : (Any?) -> Any? {
    /**
     * The argument is cast to the type the chosen branch expects, so a value of any other type
     * ends in ClassCastException. Branches with no result return Unit. Any selector outside 0 to
     * 28, including a negative one, falls through to the FontWeight branch.
     */
    override fun invoke(p0: Any?): Any? {
        return when (selector) {
            0 -> {
                // Only checks the argument's type; no semantics properties are set on the
                // receiver.
                p0 as SemanticsPropertyReceiver
                Unit
            }

            // Same type check as branch 0, again with no properties set.
            1 -> {
                p0 as SemanticsPropertyReceiver
                Unit
            }

            2 -> {
                // The node's own flag belongs to a newer material3; the node is invalidated alone.
                val node = p0 as SemanticsModifierNode
                // Marks the node's semantics as stale so that they are rebuilt on the next
                // semantics pass.
                node.invalidateSemantics()
                // After passing the node on, this branch always returns false.
                false
            }

            3 -> {
                // createSavedStateHandle reads the owners stored in the extras and throws when
                // they are absent, so the extras must come from a factory call that supplies them.
                SavedStateViewModel((p0 as CreationExtras).createSavedStateHandle())
            }

            4 -> {
                // Example: a destination with id 7 whose parent graph has start destination 7
                // yields that graph, while a start destination of 9 yields null.
                val destination = p0 as NavDestination
                val parent: NavGraph? = destination.parent
                // The parent is returned only when its start destination is this destination; a
                // missing parent and a non-matching one both give null. Branch 5 repeats this exactly.
                if (parent != null && parent.startDestinationId == destination.id) parent else null
            }

            5 -> {
                val destination = p0 as NavDestination
                val parent: NavGraph? = destination.parent
                if (parent != null && parent.startDestinationId == destination.id) parent else null
            }

            // Returns the same id that branches 4 and 5 compare against.
            6 -> {
                (p0 as NavDestination).id
            }

            7 -> {
                val scope = p0 as ContentDrawScope
                // The clip spans the float extremes horizontally and from 0 down, so only content
                // above the top edge is cut; the canvas is restored after drawContent, even when it
                // throws.
                scope.clipRect(-Float.MAX_VALUE, 0.0f, Float.MAX_VALUE, Float.MAX_VALUE) {
                    scope.drawContent()
                }
                Unit
            }

            8 -> {
                // Starts the animatable at the given float. A boxed value of another numeric type,
                // such as a Double, fails the cast.
                Animatable((p0 as Float), Float.VectorConverter, null)
            }

            // Returns the element when it is a dispatcher and null for any other context element,
            // such as a Job. A value that is not a context element at all throws instead.
            9 -> {
                (p0 as CoroutineContext.Element) as? CoroutineDispatcher
            }

            10 -> {
                // Every delete branch follows the same pattern: prepare, step once, then close in
                // finally so the statement is released even when stepping throws. The step's
                // boolean is ignored because a delete returns no rows. This branch empties
                // server_cache.
                val s = (p0 as SQLiteConnection).prepare("DELETE FROM server_cache")
                try {
                    s.step()
                    Unit
                } finally {
                    s.close()
                }
            }

            11 -> {
                // Keeps only walks whose status is exactly 'recording'. Branch 12 clears the
                // points of these walks through a subquery on walk, so it must run before this
                // delete; afterwards that subquery would match nothing.
                val s = (p0 as SQLiteConnection).prepare("DELETE FROM walk WHERE status != 'recording'")
                try {
                    s.step()
                    Unit
                } finally {
                    s.close()
                }
            }

            12 -> {
                // Removes the points of every non-recording walk. The walk rows themselves stay
                // until branch 11 runs.
                val s = (p0 as SQLiteConnection).prepare("DELETE FROM walk_point WHERE walkId IN (SELECT id FROM walk WHERE status != 'recording')")
                try {
                    s.step()
                    Unit
                } finally {
                    s.close()
                }
            }

            13 -> {
                // Same pairing as branches 12 and 11: these points are found through walk rows
                // that have a server track id, so this must run before branch 14 removes those
                // rows.
                val s = (p0 as SQLiteConnection).prepare("DELETE FROM walk_point WHERE walkId IN (SELECT id FROM walk WHERE serverTrackId IS NOT NULL)")
                try {
                    s.step()
                    Unit
                } finally {
                    s.close()
                }
            }

            14 -> {
                // Removes every walk that already carries a server track id, whatever its status,
                // including a recording one.
                val s = (p0 as SQLiteConnection).prepare("DELETE FROM walk WHERE serverTrackId IS NOT NULL")
                try {
                    s.step()
                    Unit
                } finally {
                    s.close()
                }
            }

            15 -> {
                // Counts walks that have no server track id and are not recording. COUNT always
                // yields one row, so the 0 fallback applies only if no row comes back. The long is
                // narrowed to Int.
                val s = (p0 as SQLiteConnection).prepare("SELECT COUNT(*) FROM walk WHERE serverTrackId IS NULL AND status != 'recording'")
                try {
                    if (s.step()) s.getLong(0).toInt() else 0
                } finally {
                    s.close()
                }
            }

            16 -> {
                // Lists every non-recording walk as a WalkEntity, newest capturedAt first.
                val s = (p0 as SQLiteConnection).prepare("SELECT * FROM walk WHERE status != 'recording' ORDER BY capturedAt DESC")
                try {
                    val _result = mutableListOf<WalkEntity>()
                    // Column indexes are looked up by name once, before stepping. A missing column
                    // therefore throws before any row is read, and the column order of SELECT *
                    // does not matter.
                    val _columnIndexOfId = getColumnIndexOrThrow(s, "id")
                    val _columnIndexOfCapturedAt = getColumnIndexOrThrow(s, "capturedAt")
                    val _columnIndexOfFirstPointAt = getColumnIndexOrThrow(s, "firstPointAt")
                    val _columnIndexOfAreaSquareMeters = getColumnIndexOrThrow(s, "areaSquareMeters")
                    val _columnIndexOfDistanceMeters = getColumnIndexOrThrow(s, "distanceMeters")
                    val _columnIndexOfStepsCount = getColumnIndexOrThrow(s, "stepsCount")
                    val _columnIndexOfIsClosed = getColumnIndexOrThrow(s, "isClosed")
                    val _columnIndexOfStatus = getColumnIndexOrThrow(s, "status")
                    val _columnIndexOfAttemptCount = getColumnIndexOrThrow(s, "attemptCount")
                    val _columnIndexOfLastAttemptAt = getColumnIndexOrThrow(s, "lastAttemptAt")
                    val _columnIndexOfRejectionReason = getColumnIndexOrThrow(s, "rejectionReason")
                    val _columnIndexOfServerTrackId = getColumnIndexOrThrow(s, "serverTrackId")
                    val _columnIndexOfAffectedGameNames = getColumnIndexOrThrow(s, "affectedGameNames")
                    val _columnIndexOfPolygonsJson = getColumnIndexOrThrow(s, "polygonsJson")
                    // Each step moves to the next row, and the loop ends when step returns false,
                    // so an empty result gives an empty list.
                    while (s.step()) {
                        val _item: WalkEntity
                        val _tmpId: String
                        _tmpId = s.getText(_columnIndexOfId)
                        val _tmpCapturedAt: Long
                        _tmpCapturedAt = s.getLong(_columnIndexOfCapturedAt)
                        // Nullable columns are checked with isNull first, because getLong on a
                        // NULL column gives 0 rather than null. Non-null columns are read
                        // directly.
                        val _tmpFirstPointAt: Long?
                        if (s.isNull(_columnIndexOfFirstPointAt)) {
                            _tmpFirstPointAt = null
                        } else {
                            _tmpFirstPointAt = s.getLong(_columnIndexOfFirstPointAt)
                        }
                        val _tmpAreaSquareMeters: Double
                        _tmpAreaSquareMeters = s.getDouble(_columnIndexOfAreaSquareMeters)
                        val _tmpDistanceMeters: Double
                        _tmpDistanceMeters = s.getDouble(_columnIndexOfDistanceMeters)
                        val _tmpStepsCount: Int
                        // The stored integer is narrowed to Int, which keeps only its low 32 bits.
                        _tmpStepsCount = s.getLong(_columnIndexOfStepsCount).toInt()
                        val _tmpIsClosed: Boolean
                        val _tmp: Int
                        // isClosed is stored as an integer: 0 reads as false, and any other value,
                        // such as 1 or 2, reads as true.
                        _tmp = s.getLong(_columnIndexOfIsClosed).toInt()
                        _tmpIsClosed = _tmp != 0
                        val _tmpStatus: String
                        _tmpStatus = s.getText(_columnIndexOfStatus)
                        val _tmpAttemptCount: Int
                        _tmpAttemptCount = s.getLong(_columnIndexOfAttemptCount).toInt()
                        val _tmpLastAttemptAt: Long?
                        if (s.isNull(_columnIndexOfLastAttemptAt)) {
                            _tmpLastAttemptAt = null
                        } else {
                            _tmpLastAttemptAt = s.getLong(_columnIndexOfLastAttemptAt)
                        }
                        val _tmpRejectionReason: String?
                        if (s.isNull(_columnIndexOfRejectionReason)) {
                            _tmpRejectionReason = null
                        } else {
                            _tmpRejectionReason = s.getText(_columnIndexOfRejectionReason)
                        }
                        val _tmpServerTrackId: String?
                        if (s.isNull(_columnIndexOfServerTrackId)) {
                            _tmpServerTrackId = null
                        } else {
                            _tmpServerTrackId = s.getText(_columnIndexOfServerTrackId)
                        }
                        val _tmpAffectedGameNames: String
                        _tmpAffectedGameNames = s.getText(_columnIndexOfAffectedGameNames)
                        val _tmpPolygonsJson: String?
                        if (s.isNull(_columnIndexOfPolygonsJson)) {
                            _tmpPolygonsJson = null
                        } else {
                            _tmpPolygonsJson = s.getText(_columnIndexOfPolygonsJson)
                        }
                        // Arguments are passed by position, so their order must match the
                        // WalkEntity constructor.
                        _item =
                                WalkEntity(_tmpId,_tmpCapturedAt,_tmpFirstPointAt,_tmpAreaSquareMeters,_tmpDistanceMeters,_tmpStepsCount,_tmpIsClosed,_tmpStatus,_tmpAttemptCount,_tmpLastAttemptAt,_tmpRejectionReason,_tmpServerTrackId,_tmpAffectedGameNames,_tmpPolygonsJson)
                        _result.add(_item)
                    }
                    // The list is computed before finally closes the statement, so it stays usable
                    // after the close.
                    _result
                } finally {
                    s.close()
                }
            }

            17 -> {
                // Lists walks in the three queued states, oldest capturedAt first; 'recording' and
                // any other status are left out. Rows are mapped the same way as in branch 16.
                val s =
                        (p0 as SQLiteConnection).prepare("SELECT * FROM walk WHERE status IN ('pending', 'uploading', 'failed') ORDER BY capturedAt")
                try {
                    val _result = mutableListOf<WalkEntity>()
                    val _columnIndexOfId = getColumnIndexOrThrow(s, "id")
                    val _columnIndexOfCapturedAt = getColumnIndexOrThrow(s, "capturedAt")
                    val _columnIndexOfFirstPointAt = getColumnIndexOrThrow(s, "firstPointAt")
                    val _columnIndexOfAreaSquareMeters = getColumnIndexOrThrow(s, "areaSquareMeters")
                    val _columnIndexOfDistanceMeters = getColumnIndexOrThrow(s, "distanceMeters")
                    val _columnIndexOfStepsCount = getColumnIndexOrThrow(s, "stepsCount")
                    val _columnIndexOfIsClosed = getColumnIndexOrThrow(s, "isClosed")
                    val _columnIndexOfStatus = getColumnIndexOrThrow(s, "status")
                    val _columnIndexOfAttemptCount = getColumnIndexOrThrow(s, "attemptCount")
                    val _columnIndexOfLastAttemptAt = getColumnIndexOrThrow(s, "lastAttemptAt")
                    val _columnIndexOfRejectionReason = getColumnIndexOrThrow(s, "rejectionReason")
                    val _columnIndexOfServerTrackId = getColumnIndexOrThrow(s, "serverTrackId")
                    val _columnIndexOfAffectedGameNames = getColumnIndexOrThrow(s, "affectedGameNames")
                    val _columnIndexOfPolygonsJson = getColumnIndexOrThrow(s, "polygonsJson")
                    while (s.step()) {
                        val _item: WalkEntity
                        val _tmpId: String
                        _tmpId = s.getText(_columnIndexOfId)
                        val _tmpCapturedAt: Long
                        _tmpCapturedAt = s.getLong(_columnIndexOfCapturedAt)
                        val _tmpFirstPointAt: Long?
                        if (s.isNull(_columnIndexOfFirstPointAt)) {
                            _tmpFirstPointAt = null
                        } else {
                            _tmpFirstPointAt = s.getLong(_columnIndexOfFirstPointAt)
                        }
                        val _tmpAreaSquareMeters: Double
                        _tmpAreaSquareMeters = s.getDouble(_columnIndexOfAreaSquareMeters)
                        val _tmpDistanceMeters: Double
                        _tmpDistanceMeters = s.getDouble(_columnIndexOfDistanceMeters)
                        val _tmpStepsCount: Int
                        _tmpStepsCount = s.getLong(_columnIndexOfStepsCount).toInt()
                        val _tmpIsClosed: Boolean
                        val _tmp: Int
                        _tmp = s.getLong(_columnIndexOfIsClosed).toInt()
                        _tmpIsClosed = _tmp != 0
                        val _tmpStatus: String
                        _tmpStatus = s.getText(_columnIndexOfStatus)
                        val _tmpAttemptCount: Int
                        _tmpAttemptCount = s.getLong(_columnIndexOfAttemptCount).toInt()
                        val _tmpLastAttemptAt: Long?
                        if (s.isNull(_columnIndexOfLastAttemptAt)) {
                            _tmpLastAttemptAt = null
                        } else {
                            _tmpLastAttemptAt = s.getLong(_columnIndexOfLastAttemptAt)
                        }
                        val _tmpRejectionReason: String?
                        if (s.isNull(_columnIndexOfRejectionReason)) {
                            _tmpRejectionReason = null
                        } else {
                            _tmpRejectionReason = s.getText(_columnIndexOfRejectionReason)
                        }
                        val _tmpServerTrackId: String?
                        if (s.isNull(_columnIndexOfServerTrackId)) {
                            _tmpServerTrackId = null
                        } else {
                            _tmpServerTrackId = s.getText(_columnIndexOfServerTrackId)
                        }
                        val _tmpAffectedGameNames: String
                        _tmpAffectedGameNames = s.getText(_columnIndexOfAffectedGameNames)
                        val _tmpPolygonsJson: String?
                        if (s.isNull(_columnIndexOfPolygonsJson)) {
                            _tmpPolygonsJson = null
                        } else {
                            _tmpPolygonsJson = s.getText(_columnIndexOfPolygonsJson)
                        }
                        _item =
                                WalkEntity(_tmpId,_tmpCapturedAt,_tmpFirstPointAt,_tmpAreaSquareMeters,_tmpDistanceMeters,_tmpStepsCount,_tmpIsClosed,_tmpStatus,_tmpAttemptCount,_tmpLastAttemptAt,_tmpRejectionReason,_tmpServerTrackId,_tmpAffectedGameNames,_tmpPolygonsJson)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    s.close()
                }
            }

            18 -> {
                // Removes walks whose id starts with 'demo-'. In LIKE, % matches any run of
                // characters, so 'demo-1' and 'demo-' both match.
                val s = (p0 as SQLiteConnection).prepare("DELETE FROM walk WHERE id LIKE 'demo-%'")
                try {
                    s.step()
                    Unit
                } finally {
                    s.close()
                }
            }

            19 -> {
                val s =
                        (p0 as SQLiteConnection).prepare("SELECT * FROM walk WHERE status = 'recording' ORDER BY capturedAt DESC LIMIT 1")
                try {
                    // The query yields at most one row: the recording walk with the newest
                    // capturedAt.
                    val _columnIndexOfId = getColumnIndexOrThrow(s, "id")
                    val _columnIndexOfCapturedAt = getColumnIndexOrThrow(s, "capturedAt")
                    val _columnIndexOfFirstPointAt = getColumnIndexOrThrow(s, "firstPointAt")
                    val _columnIndexOfAreaSquareMeters = getColumnIndexOrThrow(s, "areaSquareMeters")
                    val _columnIndexOfDistanceMeters = getColumnIndexOrThrow(s, "distanceMeters")
                    val _columnIndexOfStepsCount = getColumnIndexOrThrow(s, "stepsCount")
                    val _columnIndexOfIsClosed = getColumnIndexOrThrow(s, "isClosed")
                    val _columnIndexOfStatus = getColumnIndexOrThrow(s, "status")
                    val _columnIndexOfAttemptCount = getColumnIndexOrThrow(s, "attemptCount")
                    val _columnIndexOfLastAttemptAt = getColumnIndexOrThrow(s, "lastAttemptAt")
                    val _columnIndexOfRejectionReason = getColumnIndexOrThrow(s, "rejectionReason")
                    val _columnIndexOfServerTrackId = getColumnIndexOrThrow(s, "serverTrackId")
                    val _columnIndexOfAffectedGameNames = getColumnIndexOrThrow(s, "affectedGameNames")
                    val _columnIndexOfPolygonsJson = getColumnIndexOrThrow(s, "polygonsJson")
                    val _result: WalkEntity?
                    if (s.step()) {
                        val _tmpId: String
                        _tmpId = s.getText(_columnIndexOfId)
                        val _tmpCapturedAt: Long
                        _tmpCapturedAt = s.getLong(_columnIndexOfCapturedAt)
                        val _tmpFirstPointAt: Long?
                        if (s.isNull(_columnIndexOfFirstPointAt)) {
                            _tmpFirstPointAt = null
                        } else {
                            _tmpFirstPointAt = s.getLong(_columnIndexOfFirstPointAt)
                        }
                        val _tmpAreaSquareMeters: Double
                        _tmpAreaSquareMeters = s.getDouble(_columnIndexOfAreaSquareMeters)
                        val _tmpDistanceMeters: Double
                        _tmpDistanceMeters = s.getDouble(_columnIndexOfDistanceMeters)
                        val _tmpStepsCount: Int
                        _tmpStepsCount = s.getLong(_columnIndexOfStepsCount).toInt()
                        val _tmpIsClosed: Boolean
                        val _tmp: Int
                        _tmp = s.getLong(_columnIndexOfIsClosed).toInt()
                        _tmpIsClosed = _tmp != 0
                        val _tmpStatus: String
                        _tmpStatus = s.getText(_columnIndexOfStatus)
                        val _tmpAttemptCount: Int
                        _tmpAttemptCount = s.getLong(_columnIndexOfAttemptCount).toInt()
                        val _tmpLastAttemptAt: Long?
                        if (s.isNull(_columnIndexOfLastAttemptAt)) {
                            _tmpLastAttemptAt = null
                        } else {
                            _tmpLastAttemptAt = s.getLong(_columnIndexOfLastAttemptAt)
                        }
                        val _tmpRejectionReason: String?
                        if (s.isNull(_columnIndexOfRejectionReason)) {
                            _tmpRejectionReason = null
                        } else {
                            _tmpRejectionReason = s.getText(_columnIndexOfRejectionReason)
                        }
                        val _tmpServerTrackId: String?
                        if (s.isNull(_columnIndexOfServerTrackId)) {
                            _tmpServerTrackId = null
                        } else {
                            _tmpServerTrackId = s.getText(_columnIndexOfServerTrackId)
                        }
                        val _tmpAffectedGameNames: String
                        _tmpAffectedGameNames = s.getText(_columnIndexOfAffectedGameNames)
                        val _tmpPolygonsJson: String?
                        if (s.isNull(_columnIndexOfPolygonsJson)) {
                            _tmpPolygonsJson = null
                        } else {
                            _tmpPolygonsJson = s.getText(_columnIndexOfPolygonsJson)
                        }
                        _result =
                                WalkEntity(_tmpId,_tmpCapturedAt,_tmpFirstPointAt,_tmpAreaSquareMeters,_tmpDistanceMeters,_tmpStepsCount,_tmpIsClosed,_tmpStatus,_tmpAttemptCount,_tmpLastAttemptAt,_tmpRejectionReason,_tmpServerTrackId,_tmpAffectedGameNames,_tmpPolygonsJson)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    s.close()
                }
            }

            20 -> {
                // Ignores its argument and returns Unit.
                Unit
            }

            // Returns its argument unchanged.
            21 -> p0

            22 -> {
                // True for every annotation that is not a link annotation.
                p0 !is LinkAnnotation
            }

            23 -> {
                val range = p0 as AnnotatedString.Range<*>
                // Builds the text of a half-open interval; for example, start 2 and end 5 give
                // "[2, 5)".
                StringBuilder("[").append(range.start).append(", ").append(range.end).append(')').toString()
            }

            24 -> {
                // Expects at least four entries, and a shorter list throws
                // IndexOutOfBoundsException. In order, the entries become the style, focused,
                // hovered and pressed styles of TextLinkStyles.
                val list = p0 as List<Any?>
                // Hands each present entry to SpanStyleSaver. The !! cannot fail here, because
                // null entries are filtered out before the lambda is called.
                val restore: (Any?) -> Any? = { SpanStyleSaver.restore(it!!) }
                // a stored false or null restores to null
                val first = list[0]
                val firstItem = if (first == false || first == null) null else restore.invoke(first) as SpanStyle
                val second = list[1]
                val secondItem = if (second == false || second == null) null else restore.invoke(second) as SpanStyle
                val third = list[2]
                val thirdItem = if (third == false || third == null) null else restore.invoke(third) as SpanStyle
                val fourth = list[3]
                val fourthItem = if (fourth == false || fourth == null) null else restore.invoke(fourth) as SpanStyle
                TextLinkStyles(firstItem, secondItem, thirdItem, fourthItem)
            }

            25 -> {
                // The served text library saves an annotated string in its own list shape, which
                // its saver restores whole.
                AnnotatedStringSaver.restore(p0 as List<Any?>)
            }

            26 -> {
                // Rebuilds the decoration directly from its saved integer mask.
                TextDecoration((p0 as Int))
            }

            27 -> {
                p0 as List<Any?>;
                // Entry 0 becomes the horizontal scale and entry 1 the horizontal skew. Any Number
                // is accepted; for example, an Int 1 becomes 1.0f.
                TextGeometricTransform((p0[0] as Number).toFloat(), (p0[1] as Number).toFloat())
            }

            28 -> {
                p0 as List<Any?>;
                val restore: (Any?) -> Any? = { TextUnit.Saver.restore(it!!) }
                // Entry 0 restores the first-line indent and entry 1 the rest-line indent. A null
                // entry skips the saver, but the !! then throws NullPointerException.
                TextIndent((p0[0]?.let { restore.invoke(it) } as TextUnit?)!!, (p0[1]?.let { restore.invoke(it) } as TextUnit?)!!)
            }

            else -> {
                // Reached by every selector not listed above. FontWeight requires a weight from 1
                // to 1000 and throws IllegalArgumentException outside that range, for example for
                // 0.
                var value = (p0 as Int);
                FontWeight(value)
            }
        }
    }
}
