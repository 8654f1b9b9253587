package actions;

import app.coroutine.Composer;
import app.coroutine.NodeWriter;

import app.functions.Function2;

import app.games.ui.GameScreensKt;

import app.lang.UnitValue;

import app.ui2.ComposeHelpers;

import app.vector.ImageVector;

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
                GameScreensKt.iconLabel(this.icon, this.label, c, NodeWriter.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            }
            case 0: {
                ComposeHelpers.IconLabel(this.icon, this.label, c, NodeWriter.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            }
        }
    }
}
