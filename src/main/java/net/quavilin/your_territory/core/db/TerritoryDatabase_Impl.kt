/*
 * Room database implementation over three tables, server_cache, walk and walk_point. Its two DAOs
 * are built lazily by DaoFactory from this database and an index, so each is created at most once,
 * on the first call to its accessor. Room gets the invalidation tracker, the open delegate and the
 * migration and converter metadata from here, and there are no auto-migrations. The open delegate
 * receives this instance and can call initInvalidationTracker to start tracking on a newly opened
 * connection.
 */
package net.quavilin.your_territory.core.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.reflect.KClass
import storage.DaoFactory
import storage.TerritoryDatabaseCallback
import storage.WalkDao
import storage.WalkDaoHolder

/**
 * Room implementation of [TerritoryDatabase].
 */
class TerritoryDatabase_Impl : TerritoryDatabase() {
  val walkDaoHolderLazy: Lazy<Any> = lazy(DaoFactory(this, 0))

  val walkDaoLazy: Lazy<Any> = lazy(DaoFactory(this, 1))

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTables: LinkedHashMap<String, String> = LinkedHashMap()
    val viewTables: LinkedHashMap<String, Set<String>> = LinkedHashMap()
    // Only these three tables trigger invalidation, and clearAllTables clears the same three by
    // name.
    return InvalidationTracker(this, shadowTables, viewTables, "server_cache", "walk", "walk_point")
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate = TerritoryDatabaseCallback(this)

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet()

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val map: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // Neither DAO needs type converters.
    val converters: List<KClass<*>> = emptyList()
    map[WalkDaoHolder::class] = converters
    map[WalkDao::class] = converters
    return map
  }

  /**
   * The lazy value is typed Any, so this cast is what hands callers a typed DAO; it throws
   * ClassCastException if DaoFactory with index 0 produces some other type.
   */
  public override fun walkDaoHolder(): WalkDaoHolder = walkDaoHolderLazy.value as WalkDaoHolder

  public override fun walkDao(): WalkDao = walkDaoLazy.value as WalkDao

  public override fun clearAllTables() {
    performClear(false, "server_cache", "walk", "walk_point")
  }

  /** Lets the open delegate set up invalidation tracking on a freshly opened connection. */
  internal fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }
}
