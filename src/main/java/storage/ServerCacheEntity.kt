/*
 * Maps one server_cache row, JSON text stored under a unique key with an updatedAt number.
 */
package storage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "server_cache")
data class ServerCacheEntity(
  @PrimaryKey val key: String,
  val json: String,
  val updatedAt: Long
)
