package app.async

import android.Manifest
/*
import androidx.lifecycle.p_2
import androidx.lifecycle.q_2
import androidx.lifecycle.t0_2
import app.backhandler.PermissionRequester
import app.connection.ConnectionHandle
*/
import androidx.compose.runtime.MutableState as MutableStateHolder
/*
import app.coroutines.BlockingEventLoop
*/
import kotlinx.coroutines.CoroutineScope
import app.coroutines.CoroutineScopes
/*
import app.coroutines.Job
import app.di.providers.DispatchLambda
import app.feedback.Listener
import app.games.ui.GameSyncer
*/
import app.games.ui.SessionViewModel
/*
import app.jobs.JobSlot
import app.lanmera.WalkViewModel
import app.migration.EmptySetMarker
import app.ranges.Fixed
import app.ranges.Range
import app.swipe.DismissState
import app.swipe.DismissValue
import app.tasks.ChainedTask
import app.territories.ui.UploadCoroutine
import app.territories.ui.WalkUploadViewModel
*/
import app.walk.AppRepository
import app.walk.TrackSyncContinuation
/*
import app.walk.Walk
import java.util.concurrent.CancellationException
*/

class BackgroundAction(val receiver: Any?, val captured: Any?, val kind: Int) {
  // Used by the kinds that work on the value passed to invoke instead of a fixed receiver
  constructor(captured: Any?, kind: Int) : this(null, captured, kind)

  @Suppress("UNCHECKED_CAST")
  suspend operator fun invoke(input: Any?): Any? {
    return when (kind) {
      // Out of the build for now: app.feedback.Listener (0), app.ranges.Range/Fixed (2): held by no file; androidx.lifecycle.q_2/p_2 (1): lifecycle's internal LifecycleCoroutineScopeImpl; app.coroutines.BlockingEventLoop (3): runInterruptible's private ThreadState, and app/di/providers/DispatchLambda is out; app.connection.ConnectionHandle, app.migration.EmptySetMarker (4): SharedPreferencesMigration's internal MIGRATE_ALL_KEYS.
      /*
      0 -> {
        // The event fires only when the receiver is non-null.
        if ((receiver as String?) != null) {
          (captured as Listener).onEvent(27)
        }
        Unit
      }

      1 -> {
        val scope = input as CoroutineScope
        val lifecycleScope = captured as q_2
        val lifecycle = lifecycleScope.a
        // At or above INITIALIZED the captured object is handed to a(). Otherwise the scope's job
        // is cancelled.
        if (lifecycle.d.compareTo(p_2.INITIALIZED) >= 0) {
          lifecycle.a(lifecycleScope)
        } else {
          CoroutineScopes.cancel(scope.coroutineContext, null)
        }
        Unit
      }
      2 -> {
        val current = input as Range
        // True only for a Fixed range whose bound does not exceed the captured bound.
        current is Fixed && current.bound <= (captured as Range).bound
      }
      3 -> {
        val context = (input as CoroutineScope).coroutineContext
        val block = captured as DispatchLambda
        try {
          val threadState = BlockingEventLoop()
          threadState.cancelHandle =
            CoroutineScopes.invokeOnCompletion(CoroutineScopes.job(context), true, threadState)
          val stateUpdater = BlockingEventLoop.stateUpdater
          while (true) {
            val state = stateUpdater.get(threadState)
            if (state != 0) {
              if (state != 2 && state != 3) {
                BlockingEventLoop.invalidState(state)
                throw NullPointerException()
              }
              break
            }
            if (stateUpdater.compareAndSet(threadState, state, 0)) break
          }
          try {
            block.invoke()
          } finally {
            // Runs even when the block throws.
            threadState.clearInterrupt()
          }
          Unit
        } catch (e: InterruptedException) {
          // Interruption of the blocking block surfaces as cancellation, keeping the interrupt as
          // its cause.
          throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
        }
      }
      4 -> {
        val storedNames = (input as ConnectionHandle).asMap().keys.map { it.name }
        val keys = captured as Set<*>
        // True when any captured key is missing from the stored names. The EmptySetMarker set
        // always counts as missing.
        if (keys !== EmptySetMarker.value) keys.any { !storedNames.contains(it as String) } else true
      }
      */

      5 -> {
        input as CoroutineScope
        throw NullPointerException()
      }
      6 -> {
        val scope = input as CoroutineScope
        val repository = captured as AppRepository
        // The three syncs run side by side, and none waits for another.
        CoroutineScopes.launch(scope, null, TrackSyncContinuation(repository, null, 1), 3)
        CoroutineScopes.launch(scope, null, TrackSyncContinuation(repository, null, 2), 3)
        CoroutineScopes.launch(scope, null, TrackSyncContinuation(repository, null, 3), 3)
      }

      // Out of the build for now: GameSyncer.stateHolder, GameSyncer.permissions, GameSyncer.start, app.backhandler.PermissionRequester: held by no file.
      /*
      7 -> {
        val syncer = receiver as GameSyncer
        // Acts only while no games are loaded. It requests both location permissions when they are
        // not yet granted.
        if (syncer.stateHolder.state.value.games == null) {
          if (syncer.permissions.granted()) {
            GameSyncer.start(syncer)
          } else {
            (captured as PermissionRequester).requestPermissions(
              arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
          }
        }
        Unit
      }
      */
      8 -> {
        if ((captured as MutableStateHolder<*>).value as Boolean) {
          (receiver as SessionViewModel).reload()
        }
        Unit
      }

      // Out of the build for now: app.jobs.JobSlot, app.tasks.ChainedTask (9), Walk.uploadResult and a four-argument UploadCoroutine (10): held by no file.
      /*
      9 -> {
        val scope = input as CoroutineScope
        val slot = captured as JobSlot
        // The slot is cleared first, and the new job is chained after the previous one.
        val previous = slot.currentJob.getAndSet(null) as Job?
        val currentJob = slot.currentJob
        val job = CoroutineScopes.launch(scope, null, ChainedTask(previous, slot, null, 7), 3)
        var installed = false
        // Installs the job only into an empty slot. If the CAS fails but the slot reads null
        // again, it retries. If another job got in, it gives up and returns false.
        while (true) {
          if (currentJob.compareAndSet(null, job)) {
            installed = true
          } else if (currentJob.get() == null) {
            continue
          }
          break
        }
        installed
      }
      10 -> {
        val walk = receiver as Walk
        // Uploads only walks that have no upload result yet.
        if (walk.uploadResult == null) {
          val viewModel = captured as WalkUploadViewModel
          val id = walk.id
          CoroutineScopes.launch(t0_2.g(viewModel), null, UploadCoroutine(viewModel, id, null, 1), 3)
        }
        Unit
      }
      */

      // Out of the build for now: a static AppRepository.refreshIfStale and settings.selectedGameId (11): held by no file; app.swipe.DismissState (else): material3's internal anchored-draggable state of SwipeToDismissBoxState.
      /*
      11 -> {
        val viewModel = receiver as WalkViewModel
        AppRepository.refreshIfStale(viewModel.repository, "окно с игрой")
        viewModel.selectGame(viewModel.settings.selectedGameId.state.value as String)
        if (!viewModel.locationClient.granted()) {
          (captured as PermissionRequester).requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
        Unit
      }

      else -> {
        val state = receiver as DismissState
        var target = DismissValue.Settled
        // Nothing is reported while the state is already Settled.
        if (state.anchoredState.currentValue.value as DismissValue != target) {
          val onTargetChange = captured as (Any?) -> Any?
          val anchoredState = state.anchoredState
          val offset = anchoredState.offset
          // The sign of the offset tells the swipe direction; zero or NaN stays settled
          if (offset.floatValue != 0f && !offset.floatValue.isNaN()) {
            target = if (offset.floatValue > 0f) DismissValue.StartToEnd else DismissValue.EndToStart
          }
          // Called even when the target stays Settled.
          onTargetChange(target)
        }
        Unit
      }

      */
      else -> Unit

    }
  }

}
