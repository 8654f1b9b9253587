/*
 * Flow collector whose index selects how each emitted value reaches the WalkViewModel. Index 0
 * clears the saved game choice, index 1 selects a game, index 2 reselects the saved game after a
 * track upload, and any other index offers a location update. Every branch returns Unit directly.
 */
package app.lanmera;

import android.location.Location;

import app.walk.TrackUploaded;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards collected values to the WalkViewModel, selected by index.
 */
public final class WalkEventHandler implements FlowCollector<Object> {
    public final int index;
    public final WalkViewModel viewModel;

    public WalkEventHandler(WalkViewModel walkViewModel, int i) {
        this.index = i;
        this.viewModel = walkViewModel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        switch (this.index) {
            case 0:
                // True means the chosen game is no longer among the player's games: the choice is
                // cleared. False is ignored.
                if (((Boolean) value).booleanValue()) {
                    this.viewModel.settings.setMapGameId(null);
                }
                return Unit.INSTANCE;
            case 1:
                String gameId = (String) value;
                this.viewModel.selectGame(gameId);
                return Unit.INSTANCE;
            case 2:
                TrackUploaded trackUploaded = (TrackUploaded) value;
                WalkViewModel walkViewModel = this.viewModel;
                // After an upload, the saved game id, if any, goes through selectGame again. With
                // no saved game, the upload changes nothing here.
                String selectedGame = walkViewModel.settings.getMapGameId().getValue();
                if (selectedGame != null) {
                    walkViewModel.selectGame(selectedGame);
                }
                return Unit.INSTANCE;
            // Index 3 and any other index land here and cast the value to Location.
            default:
                Location location = (Location) value;
                this.viewModel.locationUpdates.offer(location);
                return Unit.INSTANCE;
        }
    }
}
