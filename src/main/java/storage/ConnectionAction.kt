package storage

/** Writes [walks] through one of [database]'s adapters, chosen by [kind], on the given connection. */
class ConnectionAction(
    private val database: WalkDao,
    private val walks: List<WalkEntity>,
    private val kind: Int,
) : (t6.a_2) -> Unit {
    override fun invoke(connection: t6.a_2) {
        // Kind 0 deletes the walks; any other value inserts them, so only 0 is special.
        when (kind) {
            0 -> database.deletionAdapter.T(connection, walks)
            else -> database.insertionAdapter.T(connection, walks)
        }
    }
}
