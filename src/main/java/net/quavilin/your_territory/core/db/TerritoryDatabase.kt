package net.quavilin.your_territory.core.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import storage.ServerCacheEntity
import storage.WalkDao
import storage.WalkDaoHolder
import storage.WalkEntity
import storage.WalkPointEntity
import storage.WalkSchema

/** The app's Room database, territory.db: the server cache, walks and their points. */
@Database(entities = [ServerCacheEntity::class, WalkEntity::class, WalkPointEntity::class], version = 2, exportSchema = false)
abstract class TerritoryDatabase : RoomDatabase() {
    abstract fun walkDaoHolder(): WalkDaoHolder

    abstract fun walkDao(): WalkDao

    companion object {
        /** Version 1 held only server_cache; version 2 adds walk, its index and walk_point. */
        @JvmField
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(connection: SQLiteConnection) {
                for (sql in WalkSchema.createStatements) connection.execSQL(sql as String)
            }
        }
    }
}
