package actions;

import app.coroutine.Composer;
import app.coroutine.NodeWriter;

import app.functions.Function2;

import app.lambda.ComposableLambda;

import app.lang.UnitValue;

import app.layout.Layouts;

import app.modifier.Modifier2;

import app.ui2.ComposeHelpers;

/**
 * Renders content inside a container built from the modifier; the kind picks the container
 * composable, and n is not stored.
 */
public final class StateInvoker implements Function2 {
    public final int kind;
    public final Modifier2 modifier;
    public final ComposableLambda content;

    public StateInvoker(Modifier2 modifier2, ComposableLambda composableLambda, int n, int kind) {
        this.kind = kind;
        this.modifier = modifier2;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer c = (Composer) o;
        // Kind 0 uses ComposeHelpers.SlotContainer and every other value Layouts.container; both
        // pass changed flags 49.
        switch (this.kind) {
            default: {
                Layouts.container(this.modifier, this.content, c, NodeWriter.updateChangedFlags(49));
                return UnitValue.INSTANCE;
            }
            case 0: {
                ComposeHelpers.SlotContainer(this.modifier, this.content, c, NodeWriter.updateChangedFlags(49));
                return UnitValue.INSTANCE;
            }
        }
    }
}
