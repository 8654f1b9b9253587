package app.lanmera;

import app.coroutine.Composer;
import app.coroutine.NodeWriter;
import app.functions.Action;

import lang.UnitValue;

import vector.ImageVector;

/**
 * Replays MapIconButton with the captured arguments. The incoming changed argument is only
 * cast-checked, and a non-Integer throws. 1 is ORed into the captured flags before
 * updateChangedFlags.
 */
public final class WalkIconCall implements app.functions.SuspendFunction2 {
    public final ImageVector icon;
    public final long tint;
    public final Action onClick;
    public final float alpha;
    public final String contentDescription;
    public final int changed;
    public final int mask;

    public WalkIconCall(ImageVector icon, long tint, Action onClick, float alpha, String contentDescription, int changed, int mask) {
        this.icon = icon;
        this.tint = tint;
        this.onClick = onClick;
        this.alpha = alpha;
        this.contentDescription = contentDescription;
        this.changed = changed;
        this.mask = mask;
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        int flags = NodeWriter.updateChangedFlags(this.changed | 1);
        MapScreenKt.MapIconButton(this.icon, this.tint, this.onClick, this.alpha, this.contentDescription, composer, flags, this.mask);
        return UnitValue.INSTANCE;
    }
}
