/*
 * Binds one entity into a plain INSERT for the table chosen by kind, with createQuery's column
 * list and bind's placeholder indexes in the same order. No key is repeated here, so server_cache
 * takes 3 values, walk 14 and walk_point 7. The statement has no OR REPLACE or OR IGNORE clause. A
 * duplicate key makes SQLite reject the row with a constraint violation. Keys are key, id, or the
 * pair walkId and seq. An entity of the wrong type for the kind fails at the cast.
 */
package storage

import androidx.sqlite.SQLiteStatement

// kind 0 binds server_cache rows, 1 walk rows, any other value walk_point rows.
internal class TableInsertAdapter(
  private val kind: Int
) : androidx.room.EntityInsertAdapter<Any>() {
  protected override fun bind(statement: SQLiteStatement, value: Any) {
    when (kind) {
      0 -> {
        val entity = value as ServerCacheEntity
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.json)
        statement.bindLong(3, entity.updatedAt)
      }
      1 -> {
        val entity = value as WalkEntity
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.capturedAt)
        // firstPointAt, lastAttemptAt, rejectionReason, serverTrackId and polygonsJson may be
        // null. Each gets bindNull so the nullable column stores NULL.
        val _tmpFirstPointAt: Long? = entity.firstPointAt
        if (_tmpFirstPointAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpFirstPointAt)
        }
        statement.bindDouble(4, entity.areaSquareMeters)
        statement.bindDouble(5, entity.distanceMeters)
        statement.bindLong(6, entity.stepsCount.toLong())
        // isClosed becomes 1 or 0 because the walk column is INTEGER.
        val _tmp: Int = if (entity.isClosed) {
          1
        } else {
          0
        }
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
      }
      else -> {
        // seq, accuracy and speed are converted to Long and Double to match the INTEGER and REAL
        // columns created for walk_point.
        val entity = value as WalkPointEntity
        statement.bindText(1, entity.walkId)
        statement.bindLong(2, entity.seq.toLong())
        statement.bindLong(3, entity.timeMillis)
        statement.bindDouble(4, entity.lat)
        statement.bindDouble(5, entity.lng)
        statement.bindDouble(6, entity.accuracy.toDouble())
        statement.bindDouble(7, entity.speed.toDouble())
      }
    }
  }

  /**
   * Column order in each string fixes the meaning of bind's indexes. Adding a column means adding
   * it here and in the matching bind branch at the same position.
   */
  protected override fun createQuery(): String = when (kind) {
    0 -> "INSERT INTO `server_cache` (`key`,`json`,`updatedAt`) VALUES (?,?,?)"
    1 -> "INSERT INTO `walk` (`id`,`capturedAt`,`firstPointAt`,`areaSquareMeters`,`distanceMeters`,`stepsCount`,`isClosed`,`status`,`attemptCount`,`lastAttemptAt`,`rejectionReason`,`serverTrackId`,`affectedGameNames`,`polygonsJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    else -> "INSERT INTO `walk_point` (`walkId`,`seq`,`timeMillis`,`lat`,`lng`,`accuracy`,`speed`) VALUES (?,?,?,?,?,?,?)"
  }
}
