package app.lanmera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.coroutine.MutableStateHolder;

import app.functions.Action;

import app.recording.RecorderTask;
import app.recording.TrackingSession;

import lang.UnitValue;

import com.google.firebase.analytics.FirebaseAnalytics;

import helpers.IconCache;

import tools.LogUtils;

import logging.Logger;

import metrics.FirebaseHolder;

import net.quavilin.your_territory.core.recording.RecordingService;

/**
 * Click actions of the walk screen, selected by index.
 */
public final class WalkActions implements Action {
    public final int index;
    public final WalkViewModel viewModel;
    public final MutableStateHolder state;

    public WalkActions(WalkViewModel walkViewModel, MutableStateHolder state, int i) {
        this.index = i;
        this.viewModel = walkViewModel;
        this.state = state;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        int i = this.index;
        UnitValue unitValue = UnitValue.INSTANCE;
        MutableStateHolder state = this.state;
        WalkViewModel walkViewModel = this.viewModel;
        switch (i) {
            case 0:
                // Cases 0 and 2 differ only in the flag passed to finishWalk. Either way the
                // result is turned into a message and stored in state.
                state.setValue(MapScreenKt.toMessage(walkViewModel.finishWalk(true)));
                return unitValue;
            case 1:
                walkViewModel.resetSignal.send(null);
                // A fresh nanoTime is stored so that each press gives state a new value, even with
                // no other change.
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
                if (walkId != null) {
                    double distance = recorder.getTrack().getDistance();
                    // Elapsed millis are divided by 1000.0 before conversion. For example, 90 500
                    // ms gives 90.5.
                    long durationSec = IconCache.toWholeSeconds((System.currentTimeMillis() - recorder.getStartedAt()) / 1000.0);
                    Bundle bundle = new Bundle();
                    bundle.putLong("distance_m", IconCache.toWholeMeters(distance));
                    bundle.putLong("duration_sec", durationSec);
                    FirebaseAnalytics analytics = FirebaseHolder.analytics;
                    // The event is sent to analytics only when an analytics instance is set. It is
                    // logged locally either way.
                    if (analytics != null) {
                        analytics.a.c(null, "walk_discarded", bundle, false);
                    }
                    LogUtils log = Logger.log;
                    log.tag("Analytics");
                    LogUtils.logEvent("walk_discarded", bundle);
                    // walkId was read before stopTracking and is then passed to the RecorderTask.
                    recorder.stopTracking();
                    recorder.launch(new RecorderTask(recorder, walkId, 0));
                    Context context = recorder.getContext();
                    context.stopService(new Intent(context, RecordingService.class));
                    log.tag("Recording");
                    LogUtils.logEnd();
                }
                return unitValue;
            case 4:
                // compareAndSet stores an answer only if none is set yet, so the first choice
                // wins. state becomes false in both cases.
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
