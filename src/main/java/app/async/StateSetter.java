/*
 * Zero-argument action whose kind picks one operation on a single MutableStateHolder. The
 * operation either sets the holder to TRUE, FALSE or null, flips the Boolean stored in it, or
 * reads it back as a Boolean or as non-null LayoutCoordinates. Setter and toggle kinds return
 * UnitValue.INSTANCE, and reader kinds return the stored value. Kinds 21 and 23 go through
 * GameScreensKt helpers instead of touching the holder directly. Any kind that matches no case
 * clears the holder to null.
 */
package app.async;

import app.coroutine.MutableStateHolder;
import app.coroutines.UnknownOwnerException;
import app.functions.Action;
/*
import app.functions.Action2;
*/

import checks.RequireChecks;

import lang.UnitValue;

/*
import lazy.LazyContent;
import lazy.LazyListItem;
*/

import androidx.compose.ui.layout.LayoutCoordinates;

import app.game.flow.GameScreensKt;

public final class StateSetter implements Action {
    /**
     * Several values share one operation: 1, 7, 9, 10, 19, 20, 22, 24 and 26 set TRUE; 0, 11, 12,
     * 14, 15, 16, 17, 25 and 27 set FALSE; 18, 28 and unmatched values set null.
     */
    public final int kind;
    public final MutableStateHolder state;

    /**
     * The constructor takes the holder first and the kind second.
     */
    public StateSetter(MutableStateHolder mutableStateHolder, int i) {
        this.kind = i;
        this.state = mutableStateHolder;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object obj = this.state;
                ((MutableStateHolder) obj).setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 1:
                Object obj2 = this.state;
                ((MutableStateHolder) obj2).setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            // Out of the build for now: lazy.LazyContent, lazy.LazyListItem: foundation's internal LazyListIntervalContent and LazyListItemProvider.
            /*
            case 2:
                Object obj3 = this.state;
                // The stored value must be an Action2 or the cast throws. It is wrapped here, not
                // invoked.
                return new LazyContent((Action2) ((MutableStateHolder) obj3).getValue());
            case 3:
                Object value = this.state.getValue();
                // Unlike kind 2, the stored Action is invoked now and its result must be a
                // LazyListItem.
                LazyListItem lazyListItem = (LazyListItem) ((Action) value).invoke();
                return lazyListItem;
            */
            case 4:
                // Kind 4 returns the stored object itself; the cast throws if it is not a Boolean,
                // and booleanValue throws NullPointerException if it is null.
                Boolean flag = (Boolean) this.state.getValue();
                flag.booleanValue();
                return flag;
            case 5:
                // Kinds 5, 6 and 13 share one rule: the stored value must be LayoutCoordinates or
                // null. Null goes to RequireChecks.fail, and an UnknownOwnerException follows if
                // that returns, so callers never receive null.
                Object value2 = this.state.getValue();
                LayoutCoordinates value3 = (LayoutCoordinates) value2;
                if (value3 != null) {
                    return value3;
                }
                RequireChecks.fail("Required value was null.");
                throw new UnknownOwnerException(1);
            case 6:
                Object value4 = this.state.getValue();
                LayoutCoordinates value5 = (LayoutCoordinates) value4;
                if (value5 != null) {
                    return value5;
                }
                RequireChecks.fail("Required value was null.");
                throw new UnknownOwnerException(1);
            case 7:
                Object obj4 = this.state;
                ((MutableStateHolder) obj4).setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 8:
                MutableStateHolder stateHolder = this.state;
                // Reads and writes the same holder; a null or non-Boolean value throws before
                // anything is written. Example: stored TRUE becomes FALSE, and a second call
                // restores TRUE.
                boolean valueZ = !((Boolean) stateHolder.getValue()).booleanValue();
                stateHolder.setValue(Boolean.valueOf(valueZ));
                return UnitValue.INSTANCE;
            case 9:
                Object obj6 = this.state;
                ((MutableStateHolder) obj6).setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 10:
                Object obj7 = this.state;
                ((MutableStateHolder) obj7).setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 11:
                Object obj8 = this.state;
                ((MutableStateHolder) obj8).setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 12:
                Object obj9 = this.state;
                ((MutableStateHolder) obj9).setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 13:
                Object value6 = this.state.getValue();
                LayoutCoordinates value7 = (LayoutCoordinates) value6;
                if (value7 != null) {
                    return value7;
                }
                RequireChecks.fail("Required value was null.");
                throw new UnknownOwnerException(1);
            case 14:
                Object obj10 = this.state;
                ((MutableStateHolder) obj10).setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 15:
                Object obj11 = this.state;
                ((MutableStateHolder) obj11).setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 16:
                Object obj12 = this.state;
                ((MutableStateHolder) obj12).setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 17:
                Object obj13 = this.state;
                ((MutableStateHolder) obj13).setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 18:
                Object obj14 = this.state;
                ((MutableStateHolder) obj14).setValue(null);
                return UnitValue.INSTANCE;
            case 19:
                Object obj15 = this.state;
                ((MutableStateHolder) obj15).setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 20:
                Object obj16 = this.state;
                ((MutableStateHolder) obj16).setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 21:
                MutableStateHolder mutableStateHolder = this.state;
                // Like kind 8, but the current value comes from GameScreensKt.readFlag; the
                // negated value is then written straight to the holder.
                boolean z = !GameScreensKt.readFlag(mutableStateHolder);
                mutableStateHolder.setValue(Boolean.valueOf(z));
                return UnitValue.INSTANCE;
            case 22:
                Object obj18 = this.state;
                ((MutableStateHolder) obj18).setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 23:
                // Writes false through GameScreensKt.setFlag instead of calling setValue directly.
                GameScreensKt.setFlag(this.state, false);
                return UnitValue.INSTANCE;
            case 24:
                Object obj19 = this.state;
                ((MutableStateHolder) obj19).setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 25:
                Object obj20 = this.state;
                ((MutableStateHolder) obj20).setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 26:
                Object obj21 = this.state;
                ((MutableStateHolder) obj21).setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 27:
                Object obj22 = this.state;
                ((MutableStateHolder) obj22).setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 28:
                Object obj23 = this.state;
                ((MutableStateHolder) obj23).setValue(null);
                return UnitValue.INSTANCE;
            default:
                Object obj24 = this.state;
                ((MutableStateHolder) obj24).setValue(null);
                return UnitValue.INSTANCE;
        }
    }
}
