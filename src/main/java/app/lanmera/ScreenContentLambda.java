package app.lanmera;

import app.coroutine.Composer;
import app.functions.SuspendFunction2;

import lang.UnitValue;

import widgets.TextField;

/**
 * Shows the title (index 0) or the message (any other index) of a ResultMessage.
 */
public final class ScreenContentLambda implements SuspendFunction2 {
    public final int index;
    public final ResultMessage owner;

    public ScreenContentLambda(ResultMessage resultMessage, int i) {
        this.index = i;
        this.owner = resultMessage;
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerObject;
                int changed = ((Integer) changedObject).intValue();
                // The low two bits of changed decide skipping. If shouldExecute returns false,
                // skipToGroupEnd keeps the earlier output and the text is not shown again.
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    return UnitValue.INSTANCE;
                }
                TextField.show(this.owner.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                return UnitValue.INSTANCE;
            default:
                Composer messageComposer = (Composer) composerObject;
                int messageChanged = ((Integer) changedObject).intValue();
                // Same skip rule as index 0, applied to the message branch.
                if (!messageComposer.shouldExecute(messageChanged & 1, (messageChanged & 3) != 2)) {
                    messageComposer.skipToGroupEnd();
                    return UnitValue.INSTANCE;
                }
                TextField.show(this.owner.message, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, messageComposer, 0, 0, 262142);
                return UnitValue.INSTANCE;
        }
    }
}
