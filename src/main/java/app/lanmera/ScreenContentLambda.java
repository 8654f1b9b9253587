package app.lanmera;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import z0.r3_2;

/**
 * Shows the title (index 0) or the message (any other index) of a ResultMessage.
 */
public final class ScreenContentLambda implements Function2<Object, Object, Object> {
    public final int index;
    public final ResultMessage owner;

    public ScreenContentLambda(ResultMessage resultMessage, int i) {
        this.index = i;
        this.owner = resultMessage;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerObject;
                int changed = ((Integer) changedObject).intValue();
                // The low two bits of changed decide skipping. When they say unchanged and the
                // composer is skipping, skipToGroupEnd keeps the earlier output.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                r3_2.b(this.owner.getTitle(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                return Unit.INSTANCE;
            default:
                Composer messageComposer = (Composer) composerObject;
                int messageChanged = ((Integer) changedObject).intValue();
                // Same skip rule as index 0, applied to the message branch.
                if ((messageChanged & 3) == 2 && messageComposer.getSkipping()) {
                    messageComposer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                r3_2.b(this.owner.getMessage(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, messageComposer, 0, 0, 262142);
                return Unit.INSTANCE;
        }
    }
}
