/*
 * Carries one of two composable call bodies behind a single two-argument function. The
 * TextStyleConfig constructor sets kind 0, and invoke then renders text content through
 * TextContent.render. The ImageVector constructor sets kind 1, and invoke then draws
 * GameScreensKt.iconActionButton with the click action. Both bodies return unit and pass the
 * stored flags with the lowest bit forced on.
 */
package app.dispatch;

import app.coroutine.Composer;
import app.coroutine.NodeWriter;
import app.functions.Action;
import app.functions.SuspendFunction2;
import app.games.ui.GameScreensKt;
import app.graphics.ImageVector;
import app.lang.Block;
import app.lang.UnitValue;
import app.runtime.ComposableLambda;
import app.text.TextStyleConfig;

public final class ComposableLambdaInvoker implements SuspendFunction2 {
    public final int kind;
    /**
     * Passed on as a long: it is the first argument of TextContent.render and the second of
     * iconActionButton.
     */
    public final long offset;
    public final Object source;
    public final Block block;
    public final int flags;

    public ComposableLambdaInvoker(long offset, TextStyleConfig source, ComposableLambda block, int flags) {
        this.kind = 0;
        this.offset = offset;
        this.source = source;
        this.block = block;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changedInt) {
        switch (this.kind) {
            case 0: {
                TextStyleConfig style = (TextStyleConfig) this.source;
                ComposableLambda content = (ComposableLambda) this.block;
                // flags | 1 sets the lowest bit before updateChangedFlags; for example, stored
                // flags of 4 become 5, and 5 stays 5.
                TextContent.render(this.offset, style, content, (Composer) composer, NodeWriter.updateChangedFlags(this.flags | 1));
                break;
            }
            // Only the two constructors set kind, so this branch serves kind 1.
            default: {
                ImageVector vector = (ImageVector) this.source;
                Action clickAction = (Action) this.block;
                GameScreensKt.iconActionButton(vector, this.offset, clickAction, (Composer) composer, NodeWriter.updateChangedFlags(this.flags | 1));
                break;
            }
        }
        return UnitValue.INSTANCE;
    }

    public ComposableLambdaInvoker(ImageVector vector, long offset, Action clickAction, int flags) {
        this.kind = 1;
        this.source = vector;
        this.offset = offset;
        this.block = clickAction;
        this.flags = flags;
    }
}
