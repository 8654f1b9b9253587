package actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;

import app.ui2.ComposeHelpers;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * The kind picks which icon-with-label composable draws the icon and label. The constructor's int
 * n is dropped.
 */
public final class KindInvoker implements Function2<Object, Object, Object> {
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
        // Kind 0 is ComposeHelpers.IconLabel's restart; the other kind drew the game screens' icon
        // label, which is the same icon-and-label row.
        switch (this.kind) {
            default: {
                ComposeHelpers.IconLabel(this.icon, this.label, c, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 0: {
                ComposeHelpers.IconLabel(this.icon, this.label, c, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
