/*
 * Captures every argument of a StatsPanels.SegmentedBar call so the call can be replayed later.
 * invoke requires a Composer and an Integer, but uses the Integer only as a type check. It then
 * OR-s 1 into the stored change flags, converts them with NodeWriter.changedFlags and passes all
 * other captured values through unchanged. It always returns UnitValue.INSTANCE.
 */
package app.async;

import androidx.compose.runtime.Composer;
import app.coroutine.NodeWriter;
import kotlin.jvm.functions.Function1;
import app.functions.SuspendFunction2;
import app.stats.ui.StatsPanels;

import androidx.compose.runtime.internal.ComposableLambda;

import java.util.List;

import lang.UnitValue;

import androidx.compose.ui.Modifier;

public final class ContentInvoker implements SuspendFunction2 {

    public final List items;
    public final Object selection;
    public final float height;
    public final float spacing;
    public final float cornerRadius;
    public final Function1 onSelect;
    public final Modifier modifier;
    public final ComposableLambda content;
    /**
     * Change bits as given at construction; they are never used directly, only after invoke OR-s
     * in the lowest bit.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ContentInvoker(List list, Object obj, float f, float f2, float f3, Function1 action2, Modifier modifier, ComposableLambda contentLambda, int i, int i2) {
        this.items = list;
        this.selection = obj;
        this.height = f;
        this.spacing = f2;
        this.cornerRadius = f3;
        this.onSelect = action2;
        this.modifier = modifier;
        this.content = contentLambda;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The lowest bit is set before conversion on every call, so repeated invokes all produce
        // the same flags; defaultFlags is passed on untouched.
        int changed = NodeWriter.changedFlags(this.changedFlags | 1);
        StatsPanels.SegmentedBar(this.items, this.selection, this.height, this.spacing, this.cornerRadius, this.onSelect, this.modifier, this.content, composer, changed, this.defaultFlags);
        return UnitValue.INSTANCE;
    }
}
