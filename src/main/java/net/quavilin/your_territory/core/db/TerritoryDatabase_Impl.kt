package net.quavilin.your_territory.core.db

import java.util.ArrayList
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
  /**
   * Built once, on first use, by DaoFactory. Index 0 feeds walkDaoHolder() and index 1 feeds
   * walkDao(), so the casts below depend on this pairing.
   */
  val walkDaoHolderLazy: Lazy<Any> = lazy(DaoFactory(this, 0))

  val walkDaoLazy: Lazy<Any> = lazy(DaoFactory(this, 1))

  public override fun a(map: LinkedHashMap<*, *>): List<Any> = ArrayList()

  public override fun b(): k6.h_2 {
    val shadowTables: LinkedHashMap<String, String> = LinkedHashMap()
    val viewTables: LinkedHashMap<String, Set<String>> = LinkedHashMap()
    // The shadow-table and view maps stay empty. Only these three table names are passed.
    return k6.h_2(this, shadowTables, viewTables, "server_cache", "walk", "walk_point")
  }

  public override fun c(): g5.g_2 = TerritoryDatabaseCallback(this)

  public override fun e(): Set<Any> = LinkedHashSet()

  public override fun f(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val map: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // Neither DAO needs type converters.
    val converters: List<KClass<*>> = emptyList()
    map[WalkDaoHolder::class] = converters
    map[WalkDao::class] = converters
    return map
  }

  public override fun walkDaoHolder(): WalkDaoHolder = walkDaoHolderLazy.value as WalkDaoHolder

  public override fun walkDao(): WalkDao = walkDaoLazy.value as WalkDao
}
