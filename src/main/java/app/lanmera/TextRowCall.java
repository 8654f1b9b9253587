/*
 * Deferred composable call with two forms, chosen by the constructor that built it. The
 * String-first constructor sets index 0 and keeps a Modifier in target, so invoke renders
 * MapHudKt.MetricTile. The ImageVector-first constructor sets index 1 and keeps the icon in
 * target, so invoke renders ProfileUi.ProfileInfoRow. The shared target field is cast back
 * according to index.
 */
package app.lanmera;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.coroutine.NodeWriter;
import app.functions.SuspendFunction2;

import app.profile.ProfileUi;

import lang.UnitValue;

public final class TextRowCall implements SuspendFunction2 {
    public final int index;
    public final Object target;
    public final long color;
    public final String text;
    public final String label;

    public TextRowCall(ImageVector icon, long color, String text, String label, int flags) {
        this.index = 1;
        this.target = icon;
        this.color = color;
        this.text = text;
        this.label = label;
    }

    public TextRowCall(String text, String label, long color, Modifier modifier, int flags) {
        this.index = 0;
        this.text = text;
        this.label = label;
        this.color = color;
        this.target = modifier;
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object composerObject, Object changedObject) {
        // Any index other than 0 takes the default branch. The ImageVector cast there relies on
        // index 1 being set only by the constructor that stores an icon.
        switch (this.index) {
            case 0:
                Modifier modifier = (Modifier) this.target;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // Both branches pass 1 through updateChangedFlags, whatever Integer the caller
                // supplied.
                int flags = NodeWriter.updateChangedFlags(1);
                MapHudKt.MetricTile(this.text, this.label, this.color, modifier, composer, flags);
                return UnitValue.INSTANCE;
            default:
                ImageVector icon = (ImageVector) this.target;
                Composer rowComposer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int rowFlags = NodeWriter.updateChangedFlags(1);
                ProfileUi.ProfileInfoRow(icon, this.color, this.text, this.label, rowComposer, rowFlags);
                return UnitValue.INSTANCE;
        }
    }
}
