package app.lanmera;

import android.location.Location;

import app.walk.TrackUploaded;

import lang.UnitValue;

import continuation.Continuation2;

import session.ValueCollector;

/**
 * Forwards collected values to the WalkViewModel, selected by index.
 */
public final class WalkEventHandler implements ValueCollector {
    public final int index;
    public final WalkViewModel viewModel;

    public WalkEventHandler(WalkViewModel walkViewModel, int i) {
        this.index = i;
        this.viewModel = walkViewModel;
    }

    @Override // session.ValueCollector
    public final Object emit(Object value, Continuation2 continuation) {
        switch (this.index) {
            case 0:
                // Settings are refreshed only on true. False is ignored.
                if (((Boolean) value).booleanValue()) {
                    this.viewModel.settings.refresh(null);
                }
                return UnitValue.INSTANCE;
            case 1:
                String gameId = (String) value;
                this.viewModel.selectGame(gameId);
                return UnitValue.INSTANCE;
            case 2:
                // The upload value is only cast. selectGame is run again with the currently
                // selected game, and nothing happens when none is selected.
                TrackUploaded trackUploaded = (TrackUploaded) value;
                WalkViewModel walkViewModel = this.viewModel;
                String selectedGame = (String) walkViewModel.settings.selectedGame.state.getValue();
                if (selectedGame != null) {
                    walkViewModel.selectGame(selectedGame);
                }
                return UnitValue.INSTANCE;
            default:
                Location location = (Location) value;
                this.viewModel.locationUpdates.send(location);
                return UnitValue.INSTANCE;
        }
    }
}
