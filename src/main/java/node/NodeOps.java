package node;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): ComposeUiNode's constructor and setters. */
@SuppressWarnings("rawtypes")
public final class NodeOps {
    public static final Function0 factory = ComposeUiNode.Companion.getConstructor();
    public static final Function2 measurePolicySetter = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 localMapSetter = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 hashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 modifierSetter = ComposeUiNode.Companion.getSetModifier();

    /** Runtime 1.8's deactivated-node check; runtime 1.7 has none. */
    public static final Object reuseAction = null;
}
