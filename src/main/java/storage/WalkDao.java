/*
 * Runs the walk and walk_point queries for the app's Room database. Each suspending method wraps
 * its work in a block and returns what DBUtil.performSuspending returns, which may be the
 * coroutine suspension marker. Lookups use WalkQueryAction with a kind number and an id, or
 * SwitchInvoker with a kind number, while writes use ConnectionAction, UpdateWalkStatsAction or
 * those same actions. observeWalks instead builds a Flow that reruns its query whenever the walk
 * table changes.
 */
package storage;

import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import app.dispatch.SwitchInvoker;
import app.dispatch.WalkQueryAction;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;

/**
 * Each method hands a block to DBUtil.performSuspending with this database. Writes pass (false,
 * true), while the lookups pass (true, false).
 */
public final class WalkDao {
   /**
    * In Room's performSuspending, the first flag marks the block read-only and the second wraps it
    * in a transaction. So every write here runs in a transaction, and every lookup runs read-only
    * outside one.
    */
   public final RoomDatabase database;
   public final EntityUpsertAdapter insertionAdapter;
   public final EntityUpsertAdapter deletionAdapter;

   public WalkDao(RoomDatabase database) {
      this.database = database;
      // Each upsert adapter pairs an insert adapter and an update adapter with the same kind
      // number. Room's upsert tries the insert first and falls back to the update when the row
      // already exists.
      this.insertionAdapter = new EntityUpsertAdapter(new TableInsertAdapter(1), new EntityUpdateAdapter(1));
      this.deletionAdapter = new EntityUpsertAdapter(new TableInsertAdapter(2), new EntityUpdateAdapter(2));
   }

   /**
    * As in insertWalk, this returns the suspension marker while suspended and Unit once done,
    * never the raw result.
    */
   public final Object deleteById(String walkId, Continuation<? super Unit> continuation) {
      WalkQueryAction block = new WalkQueryAction(5, walkId);
      Object result = DBUtil.performSuspending(this.database, false, true, block, (Continuation) continuation);
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }
      return Unit.INSTANCE;
   }

   /** Deletes the walk's points; its row stays. */
   public final Object deleteWalkData(String walkId, Continuation<? super Unit> continuation) {
      // Unlike deleteById and insertWalk, this passes the result of performSuspending through
      // unchanged.
      return DBUtil.performSuspending(this.database, false, true, new WalkQueryAction(4, walkId), (Continuation) continuation);
   }

   public final Object findById(String walkId, Continuation<? super WalkEntity> continuation) {
      WalkQueryAction block = new WalkQueryAction(7, walkId);
      return DBUtil.performSuspending(this.database, true, false, block, (Continuation) continuation);
   }

   public final Object findByServerTrackId(String serverTrackId, Continuation<? super WalkEntity> continuation) {
      return DBUtil.performSuspending(this.database, true, false, new WalkQueryAction(3, serverTrackId), (Continuation) continuation);
   }

   /** The walk's points in recorded order. */
   public final Object samplesFor(String walkId, Continuation<? super List<WalkPointEntity>> continuation) {
      return DBUtil.performSuspending(this.database, true, false, new WalkQueryAction(6, walkId), (Continuation) continuation);
   }

   /** The newest walk still being recorded, or null. */
   public final Object findActiveWalk(Continuation<? super WalkEntity> continuation) {
      return DBUtil.performSuspending(this.database, true, false, new SwitchInvoker(19), (Continuation) continuation);
   }

   /** Every finished walk, newest first, again after each change to the walk table. */
   public final Flow<List<WalkEntity>> observeWalks() {
      // The false argument means the query runs outside a transaction. Only writes to the tables
      // named in the array make the Flow query again, so a change to walk_point alone does not.
      return (Flow) FlowUtil.createFlow(this.database, false, new String[]{"walk"}, new SwitchInvoker(16));
   }

   /** Deletes every walk but the one being recorded; run it after deleteAllWalkData. */
   public final Object deleteAllWalks(Continuation<? super Unit> continuation) {
      return DBUtil.performSuspending(this.database, false, true, new SwitchInvoker(11), (Continuation) continuation);
   }

   /** Deletes the points of every walk but the one being recorded. */
   public final Object deleteAllWalkData(Continuation<? super Unit> continuation) {
      return DBUtil.performSuspending(this.database, false, true, new SwitchInvoker(12), (Continuation) continuation);
   }

   public final Object loadAll(Continuation<? super List<WalkEntity>> continuation) {
      SwitchInvoker block = new SwitchInvoker(17);
      return DBUtil.performSuspending(this.database, true, false, block, (Continuation) continuation);
   }

   public final Object insertWalk(WalkEntity walk, Continuation<? super Unit> continuation) {
      // singletonList wraps the single walk so that insertWalk reuses the list-based
      // ConnectionAction that insertWalks also uses; the list is immutable.
      ConnectionAction block = new ConnectionAction(this, Collections.singletonList(walk), 1);
      Object result = DBUtil.performSuspending(this.database, false, true, block, (Continuation) continuation);
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }
      return Unit.INSTANCE;
   }

   public final Object insertWalks(List<WalkEntity> walks, Continuation<? super Unit> continuation) {
      return DBUtil.performSuspending(this.database, false, true, new ConnectionAction(this, walks, 1), (Continuation) continuation);
   }

   public final Object upsertPoints(List<WalkPointEntity> points, Continuation<? super Unit> continuation) {
      // Kind 0 here, and kind 1 for walks, select which work ConnectionAction does with the list.
      return DBUtil.performSuspending(this.database, false, true, new ConnectionAction(this, points, 0), (Continuation) continuation);
   }

   public final Object updateStats(String walkId, double areaSquareMeters, double distanceMeters, int stepsCount, Continuation<? super Unit> continuation) {
      // The action takes the stats first and walkId last, the reverse of this method's parameter
      // order.
      return DBUtil.performSuspending(this.database, false, true,
         new UpdateWalkStatsAction(areaSquareMeters, distanceMeters, stepsCount, walkId), (Continuation) continuation);
   }
}
