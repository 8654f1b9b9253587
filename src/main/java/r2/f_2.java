// Compiled-Compose shim: ComposeUiNode's constructor and setters under their R8 names.
package r2;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Static holders for ComposeUiNode's constructor and setters. A layout emitted from Java creates
 * its node with b, then during composition applies c (modifier), d (composition locals), e
 * (measure policy) and f (key hash).
 */
public final class f_2 {
    /**
     * Each getter is read once at class load, so all callers share the same function instances.
     */
    public static final Function0<?> b = ComposeUiNode.Companion.getConstructor();
    public static final Function2<?, ?, Unit> c = ComposeUiNode.Companion.getSetModifier();
    public static final Function2<?, ?, Unit> d = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<?, ?, Unit> e = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<?, ?, Unit> f = ComposeUiNode.Companion.getSetCompositeKeyHash();
    /** ApplyOnDeactivatedNodeAssertion of ui 1.8; nothing to check on 1.7. */
    public static final Function1<Object, Unit> g = node -> Unit.INSTANCE;
}
