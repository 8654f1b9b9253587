/*
 * Click handlers that act on the WalkViewModel and then write the shared MutableState. Indexes 0
 * and 2 call finishWalk with true or false and store the converted message. Index 1 offers a reset
 * signal and stores the current nanoTime. Index 3 clears the state and discards the walk in
 * progress. Index 4 and any higher index record the user's choice once and set the state to false.
 */
package app.lanmera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import app.recording.RecorderTask;
import app.recording.TrackingSession;

import kotlin.Unit;

import com.google.firebase.analytics.FirebaseAnalytics;

import timber.log.Timber;

import app.analytics.FirebaseHolder;

import net.quavilin.your_territory.core.recording.RecordingService;

/**
 * Click actions of the walk screen, selected by index.
 */
public final class WalkActions implements Function0<Object> {
    public final int index;
    public final WalkViewModel viewModel;
    public final MutableState state;

    public WalkActions(WalkViewModel walkViewModel, MutableState state, int i) {
        this.index = i;
        this.viewModel = walkViewModel;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        Unit unitValue = Unit.INSTANCE;
        MutableState state = this.state;
        WalkViewModel walkViewModel = this.viewModel;
        switch (i) {
            case 0:
                state.setValue(MapScreenKt.toMessage(walkViewModel.finishWalk(true)));
                return unitValue;
            case 1:
                walkViewModel.resetSignal.offer(null);
                // A fresh nanoTime differs from the stored one, so each reset writes a new value
                // to the state.
                state.setValue(Long.valueOf(System.nanoTime()));
                return unitValue;
            case 2:
                state.setValue(MapScreenKt.toMessage(walkViewModel.finishWalk(false)));
                return unitValue;
            case 3:
                // Discards the active walk: reports it, stops tracking and stops the recording service.
                state.setValue(null);
                TrackingSession recorder = walkViewModel.recorder;
                String walkId = recorder.getWalkId();
                // With no walk in progress, walkId is null and nothing is logged or stopped, but
                // the state was already cleared above.
                if (walkId != null) {
                    double distance = recorder.getTrack().getDistance();
                    // Elapsed milliseconds are divided by 1000.0 and rounded. For example, 90,600
                    // ms gives 91 seconds and 90,400 ms gives 90.
                    long durationSec = Math.round((System.currentTimeMillis() - recorder.getStartedAt()) / 1000.0);
                    Bundle bundle = new Bundle();
                    bundle.putLong("distance_m", Math.round(distance));
                    bundle.putLong("duration_sec", durationSec);
                    FirebaseAnalytics analytics = FirebaseHolder.getAnalytics();
                    // When no analytics instance is available, the event only reaches the Timber
                    // log.
                    if (analytics != null) {
                        analytics.logEvent("walk_discarded", bundle);
                    }
                    Timber.tag("Analytics").d("walk_discarded %s", bundle);
                    // walkId was read before stopTracking and is then passed to the RecorderTask.
                    recorder.stopTracking();
                    recorder.launch(new RecorderTask(recorder, walkId, 0));
                    Context context = recorder.getContext();
                    context.stopService(new Intent(context, RecordingService.class));
                    Timber.tag("Recording").i("walk discarded");
                }
                return unitValue;
            case 4:
                // compareAndSet succeeds only while no choice is stored. The first click on index
                // 4 (false) or the default index (true) therefore decides, and later clicks only
                // reset the state to false.
                walkViewModel.userChoice.compareAndSet(null, Boolean.FALSE);
                state.setValue(Boolean.FALSE);
                return unitValue;
            default:
                walkViewModel.userChoice.compareAndSet(null, Boolean.TRUE);
                state.setValue(Boolean.FALSE);
                return unitValue;
        }
    }
}
