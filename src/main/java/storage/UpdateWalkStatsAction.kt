/*
 * Function object that sets one walk's area, distance and step count by id on the connection
 * passed as its argument. A non-SQLiteConnection argument fails at the cast, and an unknown id
 * changes no row.
 */
package storage

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

internal class UpdateWalkStatsAction(
  val areaSquareMeters: Double,
  val distanceMeters: Double,
  val stepsCount: Int,
  val walkId: String
) : (Any?) -> Unit {
  public override fun invoke(p1: Any?): Unit {
    val area = areaSquareMeters
    val dist = distanceMeters
    val steps = stepsCount
    val wid = walkId
    val c = p1 as SQLiteConnection
    val _stmt: SQLiteStatement = c.prepare("UPDATE walk SET areaSquareMeters = ?, distanceMeters = ?, stepsCount = ? WHERE id = ?")
    // The finally block closes the statement even when binding or step throws.
    try {
      var _argIndex: Int = 1
      _stmt.bindDouble(_argIndex, area)
      _argIndex = 2
      _stmt.bindDouble(_argIndex, dist)
      _argIndex = 3
      _stmt.bindLong(_argIndex, steps.toLong())
      _argIndex = 4
      _stmt.bindText(_argIndex, wid)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
