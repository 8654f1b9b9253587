package common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import kotlinx.coroutines.flow.StateFlow;

/** StateFlow.collectAsState() in the compiled shape, for bodies that pass the composer by hand. */
public final class UiFormats {
    public static State collectAsState(StateFlow flow, Composer composer) {
        return SnapshotStateKt.collectAsState(flow, null, composer, 0, 1);
    }

    /** An area in m² as the track detail shows it (area.AreaFormat). */
    public static String formatValue(double squareMeters) {
        return area.AreaFormat.INSTANCE.format(squareMeters);
    }
}
