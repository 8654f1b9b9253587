@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.database

import androidx.datastore.preferences.core.MutablePreferences
import androidx.room.coroutines.RawConnectionAccessor

/**
 * Runs [block] on the argument: variant 0 edits preferences and returns Unit,
 * any other variant hands the raw connection of a Room connection to [block] and returns its result.
 */
class RawConnectionBlock(
    private val possibleNumber: Int,
    private val block: (Any?) -> Any?,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(argument: Any?): Any? =
        when (possibleNumber) {
            0 -> {
                block.invoke(argument as MutablePreferences)
                // Returns Unit whatever block returns, so this object can serve as a suspend
                // (MutablePreferences) -> Unit edit transform.
                Unit
            }

            else -> {
                // An argument that is not a RawConnectionAccessor throws ClassCastException here.
                val rawConn = (argument as RawConnectionAccessor).rawConnection
                block.invoke(rawConn)
            }
        }
}
