/*
 * Binds one entity of the table chosen by kind into an update statement that rewrites every column
 * and matches the row by primary key. createQuery supplies the SQL and bind fills its placeholders
 * in the same order, so a kind's two branches must stay aligned. Primary key values are bound
 * twice, once in SET and again in WHERE. Passing an entity of another type than the kind expects
 * fails at the cast with ClassCastException.
 */
package storage

import androidx.sqlite.SQLiteStatement

// kind 0 binds server_cache rows, 1 walk rows, any other value walk_point rows.
public class EntityUpdateAdapter(
  private val kind: Int
) : androidx.room.EntityDeleteOrUpdateAdapter<Any>() {
  protected override fun bind(statement: SQLiteStatement, `value`: Any): Unit {
    when (kind) {
      0 -> {
        val entity = value as ServerCacheEntity
        val _tmpKey: String = entity.key
        statement.bindText(1, _tmpKey)
        statement.bindText(2, entity.json)
        statement.bindLong(3, entity.updatedAt)
        // The same key fills WHERE `key` = ?, so the update only touches the row whose key equals
        // the entity's key, and SET `key` writes back an unchanged value.
        statement.bindText(4, _tmpKey)
      }
      1 -> {
        val entity = value as WalkEntity
        val _tmpId: String = entity.id
        statement.bindText(1, _tmpId)
        statement.bindLong(2, entity.capturedAt)
        val _tmpFirstPointAt: Long? = entity.firstPointAt
        // Nullable columns get bindNull instead of a value. firstPointAt, lastAttemptAt,
        // rejectionReason, serverTrackId and polygonsJson all follow this pattern.
        if (_tmpFirstPointAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpFirstPointAt)
        }
        statement.bindDouble(4, entity.areaSquareMeters)
        statement.bindDouble(5, entity.distanceMeters)
        statement.bindLong(6, entity.stepsCount.toLong())
        // SQLite has no boolean type, so isClosed is stored in an INTEGER column as 1 for true and
        // 0 for false.
        val _tmp: Int = if (entity.isClosed) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindText(8, entity.status)
        statement.bindLong(9, entity.attemptCount.toLong())
        val _tmpLastAttemptAt: Long? = entity.lastAttemptAt
        if (_tmpLastAttemptAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpLastAttemptAt)
        }
        val _tmpRejectionReason: String? = entity.rejectionReason
        if (_tmpRejectionReason == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpRejectionReason)
        }
        val _tmpServerTrackId: String? = entity.serverTrackId
        if (_tmpServerTrackId == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpServerTrackId)
        }
        statement.bindText(13, entity.affectedGameNames)
        val _tmpPolygonsJson: String? = entity.polygonsJson
        if (_tmpPolygonsJson == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpPolygonsJson)
        }
        // Placeholder 15 is the WHERE id, the same value bound to placeholder 1.
        statement.bindText(15, _tmpId)
      }
      else -> {
        val entity = value as WalkPointEntity
        val _tmpWalkId: String = entity.walkId
        statement.bindText(1, _tmpWalkId)
        // seq is converted once and reused, because walk_point rows are matched on the pair
        // (walkId, seq) at placeholders 8 and 9.
        val _tmpSeq: Long = entity.seq.toLong()
        statement.bindLong(2, _tmpSeq)
        statement.bindLong(3, entity.timeMillis)
        statement.bindDouble(4, entity.lat)
        statement.bindDouble(5, entity.lng)
        statement.bindDouble(6, entity.accuracy.toDouble())
        statement.bindDouble(7, entity.speed.toDouble())
        statement.bindText(8, _tmpWalkId)
        statement.bindLong(9, _tmpSeq)
      }
    }
  }

  /**
   * Placeholder counts must equal the highest index bind uses per kind: 4 for server_cache, 15 for
   * walk and 9 for walk_point.
   */
  protected override fun createQuery(): String = when (kind) {
    0 -> "UPDATE `server_cache` SET `key` = ?,`json` = ?,`updatedAt` = ? WHERE `key` = ?"
    1 -> "UPDATE `walk` SET `id` = ?,`capturedAt` = ?,`firstPointAt` = ?,`areaSquareMeters` = ?,`distanceMeters` = ?,`stepsCount` = ?,`isClosed` = ?,`status` = ?,`attemptCount` = ?,`lastAttemptAt` = ?,`rejectionReason` = ?,`serverTrackId` = ?,`affectedGameNames` = ?,`polygonsJson` = ? WHERE `id` = ?"
    else -> "UPDATE `walk_point` SET `walkId` = ?,`seq` = ?,`timeMillis` = ?,`lat` = ?,`lng` = ?,`accuracy` = ?,`speed` = ? WHERE `walkId` = ? AND `seq` = ?"
  }
}
