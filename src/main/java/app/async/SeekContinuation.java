/*
 * Resuming this object stores the resumed value in result and sets the sign bit of labelState. It
 * then calls owner.expandItem again with null and itself, and returns what that call returns.
 */
package app.async;

public final class SeekContinuation extends id.c_2 {
    public String key;
    public Object result;
    public final PeriodViewModel owner;
    public int labelState;

    public SeekContinuation(PeriodViewModel periodViewModel, id.c_2 continuation) {
        super(continuation);
        this.owner = periodViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.expandItem(null, this);
    }
}
