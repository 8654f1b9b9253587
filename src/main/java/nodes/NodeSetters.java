package nodes;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import node.NodeOps;

/** Compiled-Compose shim: ComposeUiNode's constructor and setters under the names WalkScreen uses (node.NodeOps holds them). */
@SuppressWarnings("rawtypes")
public final class NodeSetters {
    public static final Function0 nodeConstructor = NodeOps.factory;
    public static final Function2 setMeasurePolicy = NodeOps.measurePolicySetter;
    public static final Function2 setLocals = NodeOps.localMapSetter;
    public static final Function2 setKeyHash = NodeOps.hashSetter;
    public static final Function2 setModifier = NodeOps.modifierSetter;
    public static final Object applyUpdate = NodeOps.reuseAction;
}
