/*
 * Creates, drops, migrates and validates the Room schema of three tables: server_cache, walk with
 * an index on serverTrackId, and walk_point keyed by walk id and sequence. createAllTables writes
 * the tables plus Room's master row. onValidateSchema rebuilds the same shape as TableInfo objects
 * and compares it with what TableInfo.read finds on the connection, so DDL and expected metadata
 * must be edited together. onPreMigrate drops Room full-text-sync triggers before migration, and
 * onOpen hands the connection to the database's invalidation tracker.
 */
package storage

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import net.quavilin.your_territory.core.db.TerritoryDatabase_Impl

/**
 * Schema version 2 and two identity hashes go to RoomOpenDelegate. The first hash is also written
 * into room_master_table by createAllTables, so the two literals must change together with the
 * schema.
 */
internal class TerritoryDatabaseCallback(
  private val database: TerritoryDatabase_Impl
) : RoomOpenDelegate(2, "a8b7631886f4f2bf12a03576f6c82e06", "3412a7e7453404d7f076bb253a2420d2") {
  /**
   * IF NOT EXISTS makes rerunning on a connection that already has these tables a no-op instead of
   * an error.
   */
  public override fun createAllTables(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `server_cache` (`key` TEXT NOT NULL, `json` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `walk` (`id` TEXT NOT NULL, `capturedAt` INTEGER NOT NULL, `firstPointAt` INTEGER, `areaSquareMeters` REAL NOT NULL, `distanceMeters` REAL NOT NULL, `stepsCount` INTEGER NOT NULL, `isClosed` INTEGER NOT NULL, `status` TEXT NOT NULL, `attemptCount` INTEGER NOT NULL, `lastAttemptAt` INTEGER, `rejectionReason` TEXT, `serverTrackId` TEXT, `affectedGameNames` TEXT NOT NULL, `polygonsJson` TEXT, PRIMARY KEY(`id`))")
    // Non-unique index; onValidateSchema expects it under this exact name with serverTrackId
    // ascending.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_walk_serverTrackId` ON `walk` (`serverTrackId`)")
    // Composite primary key: a walk holds many points, but each seq appears once per walkId.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `walk_point` (`walkId` TEXT NOT NULL, `seq` INTEGER NOT NULL, `timeMillis` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `accuracy` REAL NOT NULL, `speed` REAL NOT NULL, PRIMARY KEY(`walkId`, `seq`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at one row, overwriting any
    // earlier identity hash.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8b7631886f4f2bf12a03576f6c82e06')")
  }

  /**
   * SQLite removes index_walk_serverTrackId together with walk. room_master_table is not dropped
   * here.
   */
  public override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `server_cache`")
    connection.execSQL("DROP TABLE IF EXISTS `walk`")
    connection.execSQL("DROP TABLE IF EXISTS `walk_point`")
  }

  /**
   * No seeding after creation, so all three tables start empty.
   */
  public override fun onCreate(connection: SQLiteConnection): Unit {
  }

  public override fun onOpen(connection: SQLiteConnection) {
    // Creates the modification log table and starts invalidation tracking on this connection.
    database.initInvalidationTracker(connection)
  }

  public override fun onPostMigrate(connection: SQLiteConnection): Unit {
  }

  /**
   * Names are collected into a list first, so the SELECT statement is closed before any DROP
   * TRIGGER runs on the same connection.
   */
  public override fun onPreMigrate(connection: SQLiteConnection) {
    val _columnTriggerName: List<String> = buildList {
      connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { _stmt ->
        while (_stmt.step()) {
          add(_stmt.getText(0))
        }
      }
    }
    for (triggerName in _columnTriggerName) {
      // The prefix match is case-sensitive, and triggers with other names are left in place.
      if (triggerName.startsWith("room_fts_content_sync_", false)) {
        connection.execSQL("DROP TRIGGER IF EXISTS $triggerName")
      }
    }
  }

  /**
   * Checks server_cache, walk and walk_point in that order and returns the first mismatch, with
   * expected and found layouts in the message. Column arguments are name, type, not-null,
   * primary-key position, default and creation source. A position of 0 means not part of the key.
   * walk_point gives walkId 1 and seq 2, matching PRIMARY KEY(`walkId`, `seq`).
   */
  public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
    val _columnsServerCache: MutableMap<String, TableInfo.Column> = LinkedHashMap()
    _columnsServerCache.put("key", TableInfo.Column("key", "TEXT", true, 1, null, 1))
    _columnsServerCache.put("json", TableInfo.Column("json", "TEXT", true, 0, null, 1))
    _columnsServerCache.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
    val _foreignKeysServerCache: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
    val _indicesServerCache: MutableSet<TableInfo.Index> = LinkedHashSet()
    val _infoServerCache: TableInfo = TableInfo("server_cache", _columnsServerCache, _foreignKeysServerCache, _indicesServerCache)
    // TableInfo.read inspects the live table. Any difference from the expected layout fails
    // validation, such as a missing column, a changed type or nullability, an extra index or a
    // foreign key.
    val _fromDbServerCache: TableInfo = TableInfo.read(connection, "server_cache")
    if (!_infoServerCache.equals(_fromDbServerCache)) {
      return RoomOpenDelegate.ValidationResult(false, "server_cache(net.quavilin.your_territory.core.db.ServerCacheEntity).\n Expected:\n" + _infoServerCache + "\n Found:\n" + _fromDbServerCache)
    }
    val _columnsWalk: MutableMap<String, TableInfo.Column> = LinkedHashMap()
    _columnsWalk.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
    _columnsWalk.put("capturedAt", TableInfo.Column("capturedAt", "INTEGER", true, 0, null, 1))
    // false marks firstPointAt nullable, matching the INTEGER column declared without NOT NULL.
    _columnsWalk.put("firstPointAt", TableInfo.Column("firstPointAt", "INTEGER", false, 0, null, 1))
    _columnsWalk.put("areaSquareMeters", TableInfo.Column("areaSquareMeters", "REAL", true, 0, null, 1))
    _columnsWalk.put("distanceMeters", TableInfo.Column("distanceMeters", "REAL", true, 0, null, 1))
    _columnsWalk.put("stepsCount", TableInfo.Column("stepsCount", "INTEGER", true, 0, null, 1))
    _columnsWalk.put("isClosed", TableInfo.Column("isClosed", "INTEGER", true, 0, null, 1))
    _columnsWalk.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
    _columnsWalk.put("attemptCount", TableInfo.Column("attemptCount", "INTEGER", true, 0, null, 1))
    _columnsWalk.put("lastAttemptAt", TableInfo.Column("lastAttemptAt", "INTEGER", false, 0, null, 1))
    _columnsWalk.put("rejectionReason", TableInfo.Column("rejectionReason", "TEXT", false, 0, null, 1))
    _columnsWalk.put("serverTrackId", TableInfo.Column("serverTrackId", "TEXT", false, 0, null, 1))
    _columnsWalk.put("affectedGameNames", TableInfo.Column("affectedGameNames", "TEXT", true, 0, null, 1))
    _columnsWalk.put("polygonsJson", TableInfo.Column("polygonsJson", "TEXT", false, 0, null, 1))
    val _foreignKeysWalk: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
    val _indicesWalk: MutableSet<TableInfo.Index> = LinkedHashSet()
    // Expected index: not unique, one column serverTrackId, order ASC, as created in
    // createAllTables.
    _indicesWalk.add(TableInfo.Index("index_walk_serverTrackId", false, listOf("serverTrackId"), listOf("ASC")))
    val _infoWalk: TableInfo = TableInfo("walk", _columnsWalk, _foreignKeysWalk, _indicesWalk)
    val _fromDbWalk: TableInfo = TableInfo.read(connection, "walk")
    if (!_infoWalk.equals(_fromDbWalk)) {
      return RoomOpenDelegate.ValidationResult(false, "walk(net.quavilin.your_territory.core.db.WalkEntity).\n Expected:\n" + _infoWalk + "\n Found:\n" + _fromDbWalk)
    }
    val _columnsWalkPoint: MutableMap<String, TableInfo.Column> = LinkedHashMap()
    _columnsWalkPoint.put("walkId", TableInfo.Column("walkId", "TEXT", true, 1, null, 1))
    _columnsWalkPoint.put("seq", TableInfo.Column("seq", "INTEGER", true, 2, null, 1))
    _columnsWalkPoint.put("timeMillis", TableInfo.Column("timeMillis", "INTEGER", true, 0, null, 1))
    _columnsWalkPoint.put("lat", TableInfo.Column("lat", "REAL", true, 0, null, 1))
    _columnsWalkPoint.put("lng", TableInfo.Column("lng", "REAL", true, 0, null, 1))
    _columnsWalkPoint.put("accuracy", TableInfo.Column("accuracy", "REAL", true, 0, null, 1))
    _columnsWalkPoint.put("speed", TableInfo.Column("speed", "REAL", true, 0, null, 1))
    val _foreignKeysWalkPoint: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
    val _indicesWalkPoint: MutableSet<TableInfo.Index> = LinkedHashSet()
    val _infoWalkPoint: TableInfo = TableInfo("walk_point", _columnsWalkPoint, _foreignKeysWalkPoint, _indicesWalkPoint)
    val _fromDbWalkPoint: TableInfo = TableInfo.read(connection, "walk_point")
    if (!_infoWalkPoint.equals(_fromDbWalkPoint)) {
      return RoomOpenDelegate.ValidationResult(false, "walk_point(net.quavilin.your_territory.core.db.WalkPointEntity).\n Expected:\n" + _infoWalkPoint + "\n Found:\n" + _fromDbWalkPoint)
    }
    // Reached only when all three tables match, so validation passes with no message.
    return RoomOpenDelegate.ValidationResult(true, null)
  }
}
