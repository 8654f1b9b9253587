package nodes;

import androidx.compose.ui.node.ComposeUiNode;

/** Compiled-Compose shim: ComposeUiNode's companion, as WalkScreen reads it. */
public final class NodeFactories {
    public static final ComposeUiNode.Companion companion = ComposeUiNode.Companion;
}
