package actions;

import androidx.compose.runtime.Composer;
import app.coroutine.NodeWriter;

import kotlin.jvm.functions.Function2;

// Out of the build for now (the default case below): app.games.ui.GameScreensKt has no iconLabel.
// import app.games.ui.GameScreensKt;

import app.lang.UnitValue;

import app.ui2.ComposeHelpers;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * The kind picks which icon-with-label composable draws the icon and label. The constructor's int
 * n is dropped.
 */
public final class KindInvoker implements Function2 {
    public final int kind;
    public final ImageVector icon;
    public final String label;

    public KindInvoker(ImageVector imageVector, String s, int n, int kind) {
        this.kind = kind;
        this.icon = imageVector;
        this.label = s;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer c = (Composer) o;
        // Kind 0 selects ComposeHelpers.IconLabel; every other value falls to
        // GameScreensKt.iconLabel.
        switch (this.kind) {
            default: {
                // Out of the build for now: GameScreensKt.iconLabel, the games screens' icon-with-label
                // composable, is held by no file (app/games/ui/GameScreens.kt has no such function).
                /*
                GameScreensKt.iconLabel(this.icon, this.label, c, NodeWriter.updateChangedFlags(1));
                return UnitValue.INSTANCE;
                */
                throw new IllegalStateException("KindInvoker kind " + this.kind + " is not in the build");
            }
            case 0: {
                ComposeHelpers.IconLabel(this.icon, this.label, c, NodeWriter.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            }
        }
    }
}
