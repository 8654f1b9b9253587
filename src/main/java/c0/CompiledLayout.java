/*
 * Exposes Compose foundation and material3 calls to Java code that passes a Composer by hand. It
 * covers measure policies and scope singletons for laying out Box and Column bodies inline,
 * modifier materialization, and fixed-argument calls to Spacer, TextButton and LazyColumn. Each
 * method forwards directly and keeps no state. Callers must pass the Composer of the composition
 * they are running in.
 */
package c0;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Compiled-form calls into foundation and material3 for the decompiled bodies' obfuscated names
 * (c0.*, ui.layout.*, w.*, ng.u_2, z0.z1_2): the measure policies and scope instances that inline
 * layouts use, and composables whose compiled signature Java can name.
 */
public final class CompiledLayout {
    private CompiledLayout() {}

    /**
     * The library may return a shared cached policy for common alignments instead of a new one.
     */
    public static MeasurePolicy boxPolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    public static MeasurePolicy columnPolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /**
     * Expands composed modifiers against this composer. A modifier needs this before it is set on
     * a node that the caller creates itself.
     */
    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static BoxScope boxScope() {
        return BoxScopeInstance.INSTANCE;
    }

    public static ColumnScope columnScope() {
        return ColumnScopeInstance.INSTANCE;
    }

    /**
     * The default mask 1 marks the initial scroll as defaulted, so the 0 passed is replaced by the
     * default, which is also 0.
     */
    public static ScrollState rememberScrollState(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    /**
     * With changed flags 0 the runtime compares the modifier itself to decide whether to skip.
     */
    public static void spacer(Modifier modifier, Composer composer) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    /** TextButton with onClick, modifier and content given, the rest default. */
    @SuppressWarnings("unchecked")
    public static void textButton(Function0<?> onClick, Modifier modifier, Object content, Composer composer) {
        // Mask 508 sets bits 2 to 8, so only the first two arguments (onClick, modifier) and the
        // tenth (content) are used. The false given at position 2 is ignored, and enabled takes
        // its default.
        ButtonKt.TextButton((Function0<Unit>) onClick, modifier, false, null, null, null, null, null, null,
            (Function3) content, composer, 0, 508);
    }

    /** LazyColumn with modifier, vertical arrangement and content given, the rest default. */
    @SuppressWarnings("unchecked")
    public static void lazyColumn(Modifier modifier, Arrangement.Vertical arrangement, Object content, Composer composer) {
        // Mask 238 sets bits 1, 2, 3, 5, 6 and 7, so only modifier (bit 0), arrangement (bit 4)
        // and content (bit 8) are used. The literal false and true at positions 3 and 7 are
        // ignored.
        LazyDslKt.LazyColumn(modifier, null, null, false, arrangement, null, null, true, (Function1) content, composer, 0, 238);
    }
}
