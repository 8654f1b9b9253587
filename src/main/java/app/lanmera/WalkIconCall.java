/*
 * Deferred composable call that redraws MapScreenKt.MapIconButton with the stored icon, tint,
 * click handler, alpha and content description. The Integer passed to invoke is only cast. The
 * flags are derived from the stored changed value, and mask is forwarded unchanged as the last
 * argument.
 */
package app.lanmera;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WalkIconCall implements Function2<Object, Object, Object> {
    public final ImageVector icon;
    public final long tint;
    public final Function0 onClick;
    public final float alpha;
    public final String contentDescription;
    public final int changed;
    public final int mask;

    public WalkIconCall(ImageVector icon, long tint, Function0 onClick, float alpha, String contentDescription, int changed, int mask) {
        this.icon = icon;
        this.tint = tint;
        this.onClick = onClick;
        this.alpha = alpha;
        this.contentDescription = contentDescription;
        this.changed = changed;
        this.mask = mask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // The lowest bit is set before updateChangedFlags, so a stored changed of 0 becomes 1 and
        // 384 becomes 385.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MapScreenKt.MapIconButton(this.icon, this.tint, this.onClick, this.alpha, this.contentDescription, composer, flags, this.mask);
        return Unit.INSTANCE;
    }
}
