/*
 * Creates a new DAO over the given database on each invoke() call, and the kind chosen at
 * construction decides which one.
 */
package storage;

import net.quavilin.your_territory.core.db.TerritoryDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class DaoFactory implements Function0<Object> {
   // Selects which DAO invoke() creates.
   public final int kind;
   public final TerritoryDatabase_Impl database;

   public DaoFactory(TerritoryDatabase_Impl database, int kind) {
      this.kind = kind;
      this.database = database;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return new WalkDaoHolder(this.database);
         // Every kind other than 0, such as 1 or -1, yields a WalkDao.
         default:
            return new WalkDao(this.database);
      }
   }
}
