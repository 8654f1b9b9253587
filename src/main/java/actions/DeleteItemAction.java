package actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import area.AreaFormat;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.localization.Localizer;


import app.ui2.ComposeHelpers;

import app.walk.Walk;

/**
 * Composable body for one walk. Kind 0 shows its track summary and kind 1 the delete-confirmation
 * text.
 */
public final class DeleteItemAction implements Function2<Object, Object, Object> {
    public final int kind;
    public final Walk walk;

    /**
     * The one-argument constructor gives the delete-message variant; the two-argument one gives
     * the summary and ignores n.
     */
    public DeleteItemAction(Walk walk) {
        this.kind = 1;
        this.walk = walk;
    }

    public DeleteItemAction(Walk walk, int n) {
        this.kind = 0;
        this.walk = walk;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer c = (Composer) o;
        switch (this.kind) {
            case 0: {
                ComposeHelpers.SummaryStats(this.walk, c, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                final int intValue = (Integer) o1;
                // The second argument is the changed-flags int. When its low two bits equal 2
                // (0b10), the body may be skipped and the group is jumped over.
                if ((intValue & 0x3) != 0x2 || !c.getSkipping()) {
                    // Synced walks (server id set) state the formatted area; local walks get a
                    // fixed message.
                    final String s = (this.walk.getServerTrackId() != null) ? Localizer.INSTANCE.format2("territories_list_delete_message_synced", AreaFormat.INSTANCE.format(this.walk.getAreaSquareMeters())) : Localizer.INSTANCE.getString2("territories_list_delete_message_local");
                    z0.r3_2.b(s, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 262142);
                }
                else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
