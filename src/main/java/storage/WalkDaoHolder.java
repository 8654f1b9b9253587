/*
 * Reads, upserts and clears rows of the server cache through Room. get looks a row up by key as a
 * read-only block. insert upserts one row in a write transaction through the adapter held in
 * walkDao, and clear runs SwitchInvoker kind 10 in a write transaction.
 */
package storage;

import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.dispatch.SwitchInvoker;
import app.dispatch.WalkQueryAction;

import java.util.Collections;

import kotlin.coroutines.Continuation;

/** The server_cache DAO. */
public final class WalkDaoHolder {
   public final RoomDatabase database;
   public final EntityUpsertAdapter walkDao;

   public WalkDaoHolder(RoomDatabase database) {
      this.database = database;
      this.walkDao = new EntityUpsertAdapter(new TableInsertAdapter(0), new EntityUpdateAdapter(0));
   }

   public final Object get(String key, Continuation<? super ServerCacheEntity> continuation) {
      return DBUtil.performSuspending(this.database, true, false, new WalkQueryAction(1, key), (Continuation) continuation);
   }

   public final Object insert(ServerCacheEntity row, Continuation<? super kotlin.Unit> continuation) {
      // upsert inserts the row, or updates the stored row when its key is already present, so
      // repeating a key replaces the earlier values.
      return DBUtil.performSuspending(this.database, false, true,
         connection -> { walkDao.upsert((androidx.sqlite.SQLiteConnection) connection, row); return kotlin.Unit.INSTANCE; }, (Continuation) continuation);
   }

   public final Object clear(Continuation<? super kotlin.Unit> continuation) {
      return DBUtil.performSuspending(this.database, false, true, new SwitchInvoker(10), (Continuation) continuation);
   }
}
