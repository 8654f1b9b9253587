package actions;

import androidx.compose.runtime.Composer;
import app.coroutine.NodeWriter;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambda;

import app.lang.UnitValue;

// Out of the build for now (the default case below): no file holds app.layout.Layouts.
// import app.layout.Layouts;

import androidx.compose.ui.Modifier;

import app.ui2.ComposeHelpers;

/**
 * Renders content inside a container built from the modifier; the kind picks the container
 * composable, and n is not stored.
 */
public final class StateInvoker implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final ComposableLambda content;

    public StateInvoker(Modifier modifier2, ComposableLambda composableLambda, int n, int kind) {
        this.kind = kind;
        this.modifier = modifier2;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer c = (Composer) o;
        // Kind 0 uses ComposeHelpers.BottomCard and every other value Layouts.container; both
        // pass changed flags 49.
        switch (this.kind) {
            default: {
                // Out of the build for now: app.layout.Layouts (its container composable) is held by no file.
                /*
                Layouts.container(this.modifier, this.content, c, NodeWriter.updateChangedFlags(49));
                return UnitValue.INSTANCE;
                */
                throw new IllegalStateException("StateInvoker kind " + this.kind + " is not in the build");
            }
            case 0: {
                ComposeHelpers.BottomCard(this.modifier, this.content, c, NodeWriter.updateChangedFlags(49));
                return UnitValue.INSTANCE;
            }
        }
    }
}
