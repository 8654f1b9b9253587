package storage

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A captured walk together with its upload state. */
@Entity(tableName = "walk", indices = [Index("serverTrackId")])
data class WalkEntity(
    @PrimaryKey val id: String,
    val capturedAt: Long,
    val firstPointAt: Long? = null,
    val areaSquareMeters: Double,
    val distanceMeters: Double,
    val stepsCount: Int,
    val isClosed: Boolean = true,
    val status: String,
    val attemptCount: Int = 0,
    val lastAttemptAt: Long? = null,
    val rejectionReason: String? = null,
    val serverTrackId: String? = null,
    val affectedGameNames: String = "[]",
    val polygonsJson: String? = null,
)
