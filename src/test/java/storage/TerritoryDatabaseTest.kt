/*
 * Robolectric tests for the Room database kept in territory.db. Each test opens it through open()
 * with the 1-to-2 migration, works through the walk DAO and the server-cache DAO, then closes it.
 * Two tests then reopen the same file with plain SQLite through tables() to check that it ended at
 * version 2 with the server_cache, walk and walk_point tables, so close() must come first. The
 * migration test writes a version 1 file by hand before open(), so opening it runs the migration
 * instead of creating a new schema.
 */
package storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.quavilin.your_territory.core.db.TerritoryDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs on the JVM with Robolectric's Android SDK 35 and a plain Application instead of the app's
 * own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class TerritoryDatabaseTest {
    /**
     * Both Room and the raw SQLite calls resolve territory.db through this context, so they see
     * the same file.
     */
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    /** Built as the app's graph builds it (ServiceFactory id 9). */
    private fun open() = Room.databaseBuilder(ctx, TerritoryDatabase::class.java, "territory.db")
        .addMigrations(TerritoryDatabase.MIGRATION_1_2).build()

    /**
     * Reads the file without Room and returns its user_version and which of the three named tables
     * exist, sorted by name; any other table in the file is ignored.
     */
    private fun tables(): Pair<Int, List<String>> {
        val db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("territory.db").path, null, SQLiteDatabase.OPEN_READONLY)
        val names = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN ('server_cache', 'walk', 'walk_point') ORDER BY name", null)
            .use { c -> buildList { while (c.moveToNext()) add(c.getString(0)) } }
        return (db.version to names).also { db.close() }
    }

    /**
     * Fixed metrics, with firstPointAt one minute before capturedAt, e.g. at 1000 gives -59000;
     * the same arguments must build equal walks for the round-trip asserts to pass.
     */
    private fun walk(id: String, status: String = "pending", at: Long = 1_000L) =
        WalkEntity(id = id, capturedAt = at, firstPointAt = at - 60_000, areaSquareMeters = 120.5, distanceMeters = 64.0,
            stepsCount = 90, status = status, rejectionReason = null)

    @Test fun freshDatabaseOpensAtVersion2AndAWalkWithPointsRoundTrips() = runBlocking {
        val db = open()
        val dao = db.walkDao()
        dao.insertWalk(walk("w1"))
        // Points go in out of order; they come back by seq.
        dao.upsertPoints(listOf(2, 0, 1).map { WalkPointEntity("w1", it, 10L * it, 55.7 + it, 37.6, 5.0, 1.2) })
        assertEquals(walk("w1"), dao.findById("w1"))
        assertEquals(listOf(0, 1, 2), dao.samplesFor("w1").map { it.seq })
        // first() takes the flow's current list, which holds only w1.
        assertEquals(listOf("w1"), dao.observeWalks().first().map { it.id })
        // An upsert replaces the row in place.
        dao.insertWalk(walk("w1", status = "uploaded"))
        assertEquals("uploaded", dao.findById("w1")!!.status)
        // walkDaoHolder() reaches the server_cache rows, which are read back by key.
        db.walkDaoHolder().insert(ServerCacheEntity("me", "{}", 5L))
        assertEquals("{}", db.walkDaoHolder().get("me")!!.json)
        db.close()
        assertEquals(2 to listOf("server_cache", "walk", "walk_point"), tables())
    }

    @Test fun version1DatabaseMigratesAndKeepsItsCache() = runBlocking {
        // The raw open below creates the file but needs its folder to exist already.
        ctx.getDatabasePath("territory.db").parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("territory.db"), null).apply {
            execSQL("CREATE TABLE `server_cache` (`key` TEXT NOT NULL, `json` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))")
            execSQL("INSERT INTO server_cache VALUES ('games', '[1]', 7)")
            // Stamps user_version 1, so Room runs MIGRATION_1_2 when the file is opened.
            version = 1
            close()
        }
        val db = open()
        // The row written before the migration is still there afterwards.
        assertEquals("[1]", db.walkDaoHolder().get("games")!!.json)
        db.walkDao().insertWalk(walk("w2"))
        assertEquals(walk("w2"), db.walkDao().findById("w2"))
        db.close()
        assertEquals(2 to listOf("server_cache", "walk", "walk_point"), tables())
    }

    @Test fun clearingWalksKeepsTheRecordingOneAndDropsTheOthersPoints() = runBlocking {
        val db = open()
        val dao = db.walkDao()
        dao.insertWalk(walk("rec", status = "recording"))
        dao.insertWalk(walk("done", status = "uploaded"))
        dao.upsertPoints(listOf(WalkPointEntity("rec", 0, 1, 1.0, 1.0, 1.0, 0.0), WalkPointEntity("done", 0, 1, 1.0, 1.0, 1.0, 0.0)))
        // Points first: their query finds the walks through the walk table.
        dao.deleteAllWalkData()
        // Runs after the points delete; the asserts below show it removes the uploaded walk and
        // leaves the recording one.
        dao.deleteAllWalks()
        assertNull(dao.findById("done"))
        assertEquals(0, dao.samplesFor("done").size)
        assertEquals(1, dao.samplesFor("rec").size)
        // The recording walk keeps its point and is the one findActiveWalk returns.
        assertEquals("rec", dao.findActiveWalk()!!.id)
        db.close()
    }
}
