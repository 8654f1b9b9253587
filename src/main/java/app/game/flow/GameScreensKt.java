package app.game.flow;

import androidx.compose.runtime.MutableState;

/** The game screens' Boolean state accessors (a delegated `var flag by state`), as app/async/StateSetter calls them. */
public final class GameScreensKt {
    private GameScreensKt() {
    }

    public static boolean readFlag(MutableState state) {
        return (Boolean) state.getValue();
    }

    public static void setFlag(MutableState state, boolean value) {
        state.setValue(value);
    }
}
