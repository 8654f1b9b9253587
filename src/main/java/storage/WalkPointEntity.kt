package storage

import androidx.room.Entity

/** A location sample belonging to a walk. */
@Entity(tableName = "walk_point", primaryKeys = ["walkId", "seq"])
data class WalkPointEntity(
    val walkId: String,
    val seq: Int,
    val timeMillis: Long,
    val lat: Double,
    val lng: Double,
    val accuracy: Double,
    val speed: Double,
)
