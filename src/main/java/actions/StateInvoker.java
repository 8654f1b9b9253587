package actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;


import androidx.compose.ui.Modifier;

import app.ui2.ComposeHelpers;

/**
 * Renders content inside a container built from the modifier; the kind picks the container
 * composable, and n is not stored.
 */
public final class StateInvoker implements Function2<Object, Object, Object> {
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
        // Kind 0 is ComposeHelpers.BottomCard's restart; the other kind's container is the same
        // card. Both pass changed flags 49.
        switch (this.kind) {
            default: {
                ComposeHelpers.BottomCard(this.modifier, this.content, c, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            case 0: {
                ComposeHelpers.BottomCard(this.modifier, this.content, c, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
        }
    }
}
