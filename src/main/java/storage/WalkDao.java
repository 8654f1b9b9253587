package storage;

import blocks.BoundStatementBlock;
import blocks.StatementBlock;
import blocks.TransactionHelper;

import cd.b0_2;

import e1.l0_2;

import k6.t_2;

/**
 * Each method hands a block to ng.e_2.F with this database. deleteById and insertWalk pass (false,
 * true), while the two lookups pass (true, false).
 */
public final class WalkDao {
   public final t_2 database;
   public final l0_2 insertionAdapter;
   public final l0_2 deletionAdapter;

   public WalkDao(t_2 database) {
      this.database = database;
      this.insertionAdapter = new l0_2(24, new RowInsertAdapter(1), new RowUpdateAdapter(1));
      this.deletionAdapter = new l0_2(24, new RowInsertAdapter(2), new RowUpdateAdapter(2));
   }

   /**
    * As in insertWalk, this returns the suspension marker while suspended and b0_2.a once done,
    * never the raw result.
    */
   public final Object deleteById(String walkId, id.c_2 continuation) {
      TransactionHelper block = new TransactionHelper(4, walkId);
      Object result = ng.e_2.F(continuation, this.database, block, false, true);
      if (result == hd.a_2.COROUTINE_SUSPENDED) {
         return result;
      }
      return b0_2.a;
   }

   public final Object findById(String walkId, id.c_2 continuation) {
      TransactionHelper block = new TransactionHelper(7, walkId);
      return ng.e_2.F(continuation, this.database, block, true, false);
   }

   public final Object loadAll(id.c_2 continuation) {
      StatementBlock block = new StatementBlock(17);
      return ng.e_2.F(continuation, this.database, block, true, false);
   }

   public final Object insertWalk(WalkEntity walk, id.c_2 continuation) {
      BoundStatementBlock block = new BoundStatementBlock(3, this, walk);
      Object result = ng.e_2.F(continuation, this.database, block, false, true);
      if (result == hd.a_2.COROUTINE_SUSPENDED) {
         return result;
      }
      return b0_2.a;
   }
}
