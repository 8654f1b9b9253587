package storage;

import e1.l0_2;

import k6.t_2;

public final class WalkDaoHolder {
   public final t_2 database;
   public final l0_2 walkDao;

   public WalkDaoHolder(t_2 database) {
      this.database = database;
      // Adapter variant 0; WalkDao builds variants 1 and 2 the same way.
      this.walkDao = new l0_2(24, new RowInsertAdapter(0), new RowUpdateAdapter(0));
   }
}
