/*
 * Zero-argument action that clears a shared state and then reports a choice through a one-argument
 * callback, depending on its variant. Variants 0 and 4 set the state to false directly and pass
 * false or true. Variants 1, 2 and 3 clear it through GameScreensKt.setFlag and pass Kick, Ban or
 * Transfer. Any other variant reads a game from the state and passes its invite code.
 */
package app.game.flow;

import androidx.compose.runtime.MutableState;
import app.network.dto.GameExitType;
import app.network.dto.YtGame;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher implements Function0 {
    public final int variant;
    public final Function1 callback;
    /**
     * Holds a Boolean flag for variants 0 to 4 but a nullable YtGame for the default variant, so
     * the state passed in must match the variant.
     */
    public final MutableState ownerCheckKey;

    public ActionDispatcher(Function1 callback, MutableState state, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.ownerCheckKey = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.ownerCheckKey.setValue(Boolean.FALSE);
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            // In each branch the state is cleared before the callback runs, so the callback
            // already sees it off.
            case 1:
                GameScreensKt.setFlag(this.ownerCheckKey, false);
                this.callback.invoke(GameExitType.Kick);
                return Unit.INSTANCE;
            case 2:
                GameScreensKt.setFlag(this.ownerCheckKey, false);
                this.callback.invoke(GameExitType.Ban);
                return Unit.INSTANCE;
            case 3:
                GameScreensKt.setFlag(this.ownerCheckKey, false);
                this.callback.invoke(GameExitType.Transfer);
                return Unit.INSTANCE;
            case 4:
                this.ownerCheckKey.setValue(Boolean.FALSE);
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                // Nothing is sent when either the game or its invite code is null.
                YtGame gameDetails = (YtGame) this.ownerCheckKey.getValue();
                if (gameDetails != null) {
                    String inviteCode = gameDetails.getInviteCode();
                    if (inviteCode != null) {
                        this.callback.invoke(inviteCode);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
