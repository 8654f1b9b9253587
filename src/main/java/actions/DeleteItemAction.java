/*
 * Composable lambda over one Walk with two modes, fixed by which constructor is used. The
 * int-taking constructor sets mode 0, which draws the walk's summary stats. The single-argument
 * constructor sets mode 1, which shows a delete-confirmation text. invoke casts its first argument
 * to the Composer and reads the second, as changed flags, only in mode 1.
 */
package actions;

import androidx.compose.runtime.Composer;
import app.coroutine.NodeWriter;

import app.dispatch2.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import app.lang.UnitValue;

import app.localization.Localizer;

import app.material.TextComposables;

import app.ui2.ComposeHelpers;
import app.ui2.TrackNamesKt;

import app.walk.Walk;

public final class DeleteItemAction implements Function2 {
    public final int kind;
    public final Walk walk;

    public DeleteItemAction(Walk walk) {
        this.kind = 1;
        this.walk = walk;
    }

    /**
     * The int argument is not stored; only the choice of this constructor matters, giving mode 0.
     */
    public DeleteItemAction(Walk walk, int n) {
        this.kind = 0;
        this.walk = walk;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer c = (Composer) o;
        switch (this.kind) {
            case 0: {
                ComposeHelpers.SummaryStats(this.walk, c, NodeWriter.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            }
            default: {
                final int intValue = (Integer) o1;
                // The low bits of the changed flags go to shouldExecute; when it returns false the
                // group is skipped with skipToGroupEnd instead of emitting text.
                if (TrackNamesKt.shouldExecute(c, intValue & 0x1, (intValue & 0x3) != 0x2)) {
                    // A walk with a server track id gets the synced message with its formatted
                    // area filled in; a local walk gets the fixed local message.
                    final String s = (this.walk.getServerTrackId() != null) ? Localizer.INSTANCE.format2("territories_list_delete_message_synced", CoroutineUtils.formatArea(this.walk.getAreaSquareMeters())) : Localizer.INSTANCE.getString2("territories_list_delete_message_local");
                    TextComposables.text(s, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 262142);
                }
                else {
                    c.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
