/*
 * Binds a title and a no-argument callback and renders them when invoked. Kind 0 passes them to
 * StatsPanels.GameSelector. Kind 1 passes the callback to z1_2.e with a TextOrSettingsRow built
 * from the title as its content. Any other kind throws IllegalStateException.
 */
package app.async;

import z0.z1_2;

public final class ContentLambda implements qd.e_2 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 callback;
    public final String title;

    /**
     * This constructor always yields kind 1.
     */
    public ContentLambda(String title, kotlin.jvm.functions.Function0 callback) {
        this.kind = 1;
        this.callback = callback;
        this.title = title;
    }

    public ContentLambda(String str, kotlin.jvm.functions.Function0 action0, int i, int i2) {
        this.kind = i2;
        this.title = str;
        this.callback = action0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                // Only the Integer argument's type is checked, not its value. GameSelector gets E
                // of a fixed constant.
                int i = d1.u_2.E(49);
                app.stats.ui.StatsPanels.GameSelector(this.title, this.callback, composer, i);
                break;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Kind 1 reads the Integer as a bit mask. Bit 0 goes to T, and the third argument
                // is true unless the low two bits equal 2. For example, 3 gives (1, true) and 2
                // gives (0, false). A false result from T skips the content and calls W instead.
                if (d1.T_2Kt.T(composer2, intValue & 1, (intValue & 3) != 2)) {
                    z1_2.e(this.callback, null, false, null, null, null, l1.k_2.c(-1468947489, new app.game.flow.TextOrSettingsRow(0, this.title), composer2), composer2, 805306368, 510);
                    break;
                } else {
                    d1.T_2Kt.W(composer2);
                    break;
                }
            // Out of the build for now: app.games.ui.GameScreensKt.submitButton: no file holds it (app/games/ui/GameScreens.kt has none).
            /*
            default:
                d1.t_2 composer3 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                int i2 = d1.u_2.E(1);
                app.games.ui.GameScreensKt.submitButton(this.title, this.callback, composer3, i2);
                break;
            */
            default:
                throw new IllegalStateException("ContentLambda kind " + this.kind + " is not in the build");
        }
        return cd.b0_2.a;
    }
}
