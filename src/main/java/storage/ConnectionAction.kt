package storage

import androidx.sqlite.SQLiteConnection

/** Writes [walks] through one of [database]'s adapters, chosen by [kind], on the given connection. */
class ConnectionAction(
    private val database: WalkDao,
    private val walks: List<Any>,
    private val kind: Int,
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        // Kind 0 upserts walk_point rows (the adapter is named deletionAdapter); any other value upserts walk rows.
        when (kind) {
            0 -> database.deletionAdapter.upsert(connection, walks)
            else -> database.insertionAdapter.upsert(connection, walks)
        }
    }
}
