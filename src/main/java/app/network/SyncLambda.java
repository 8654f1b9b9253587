/*
 * Implements five two-argument suspend lambdas in one class, chosen by stage 0 to 4. A template
 * instance holds firstArg, secondArg and, for some stages, receiver. invoke calls create to build
 * a fresh instance for each call, then runs that instance's invokeSuspend, which branches on
 * stage. Stage 0 decodes a response body and wraps parse failures in DecodeException. Stage 3
 * forwards set entries that are neither listed nor excluded. Stage 4 writes a string into a state
 * holder while a boolean flag is false.
 */
package app.network;

import app.localization.Localizer;

import app.coroutines.d0_2;
import app.coroutines.g0_2;

import cd.b0_2;

import app.coroutine.z0_2;

import j0.r0_2;
import j0.v_2;

import java.util.List;
import java.util.Set;

import l2.z_2;

import p1.p_2;

import x5.j0_2;

public final class SyncLambda extends id.i_2 implements qd.e_2 {
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Not final: create fills it from the invoke argument for stages 1 and 2, while the other
     * stages get it from a constructor.
     */
    public Object receiver;
    /**
     * Selects the branch in create, invoke and invokeSuspend; any value other than 0 to 3 falls to
     * the stage 4 branch.
     */
    public final int stage;

    /**
     * Used by create for stages 1 and 2, which assign receiver right after construction.
     */
    public SyncLambda(
            Object firstArg,
            Object secondArg,
            gd.c_2 completion,
            int stage
    ) {
        super(2, completion);
        this.stage = stage;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final gd.c_2 create(Object value, gd.c_2 completion) {
        switch(this.stage) {
            case 0:
                // Stages 0, 3 and 4 copy receiver from this template and ignore value, so the
                // decoder passed to stage 0 is fixed when the template is built.
                SyncLambda decodeLambda = new SyncLambda((me.a_2)this.receiver, (String)this.firstArg, (String)this.secondArg, completion, 0);
                return decodeLambda;
            case 1:
                SyncLambda launchLambda = new SyncLambda((z_2) this.firstArg, (r0_2) this.secondArg, completion, 1);
                // Stages 1 and 2 take the invoke argument as receiver; in stage 1 it becomes the
                // scope passed to g0_2.y.
                launchLambda.receiver = value;
                return launchLambda;
            case 2:
                SyncLambda preferenceLambda = new SyncLambda((f5.e_2) this.firstArg, (Long) this.secondArg, completion, 2);
                preferenceLambda.receiver = value;
                return preferenceLambda;
            case 3:
                SyncLambda entriesLambda = new SyncLambda((z0_2)this.receiver, (y5.o_2)this.firstArg, (p_2)this.secondArg, completion, 3);
                return entriesLambda;
            default:
                SyncLambda stateLambda = new SyncLambda((String)this.firstArg, (z0_2)this.receiver, (z0_2)this.secondArg, completion);
                return stateLambda;
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        switch(this.stage) {
            case 0:
                // Stages 0 and 1 return the body's own result (the decoded value, or the second
                // g0_2.y call); stages 2 to 4 discard it and return unit.
                return ((SyncLambda)this.create((d0_2)value, (gd.c_2)completion)).invokeSuspend(b0_2.a);
            case 1:
                return ((SyncLambda)this.create((d0_2)value, (gd.c_2)completion)).invokeSuspend(b0_2.a);
            case 2:
                Object preferenceLambda = this.create((f5.b_2)value, (gd.c_2)completion);
                ((SyncLambda)preferenceLambda).invokeSuspend(b0_2.a);
                b0_2 preferenceUnit = b0_2.a;
                return preferenceUnit;
            case 3:
                Object entriesLambda = this.create((d0_2)value, (gd.c_2)completion);
                ((SyncLambda)entriesLambda).invokeSuspend(b0_2.a);
                b0_2 entriesUnit = b0_2.a;
                return entriesUnit;
            default:
                Object stateLambda = this.create((d0_2)value, (gd.c_2)completion);
                ((SyncLambda)stateLambda).invokeSuspend(b0_2.a);
                b0_2 stateUnit = b0_2.a;
                return stateUnit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int stage = this.stage;
            b0_2 unit = b0_2.a;
            Object first = this.firstArg;
            Object second = this.secondArg;
            switch (stage) {
                case 0:
                    {
                        String body = (String) first;
                        j8.f_2.J0(result);
                        try {
                            // Only IllegalArgumentException is turned into DecodeException; other
                            // failures pass through rethrow unchanged.
                            return ResponseDecoder.INSTANCE.decode(body, (me.a_2) this.receiver);
                        } catch (IllegalArgumentException e) {
                            yg.a_2.a.i("Backend");
                            x7.l.k((String) second, yd.h_2.N(500, body));
                            String localizedMessage = e.getLocalizedMessage();
                            // Falls back to toString when the exception has no localized message,
                            // e.g. "java.lang.IllegalArgumentException" for one built without a
                            // message.
                            String message = Localizer.getFormattedString("error_decode_failed",
                                    localizedMessage == null ? e.toString() : localizedMessage);
                            throw new DecodeException(message, e);
                        }
                    }
                case 1:
                    {
                        j8.f_2.J0(result);
                        d0_2 scope = (d0_2) this.receiver;
                        z_2 target = (z_2) first;
                        r0_2 state = (r0_2) second;
                        // Makes two g0_2.y calls on the same scope, with v_2 variants 1 and then 2
                        // built from the same target and state; only the second call's result is
                        // returned.
                        g0_2.y(scope, null, new v_2(target, state, null, 1), 1);
                        return g0_2.y(scope, null, new v_2(target, state, null, 2), 1);
                    }
                case 2:
                    {
                        j8.f_2.J0(result);
                        ((f5.b_2) this.receiver).d((f5.e_2) first, (Long) second);
                        return unit;
                    }
                case 3:
                    {
                        j8.f_2.J0(result);
                        // The receiver must hold a Set. Each entry is checked against the
                        // navigator's list, re-read for every entry, and against the excluded set
                        // before being passed to c.
                        Iterable entries = (Set) ((z0_2) this.receiver).getValue();
                        j0_2 navigator = (y5.o_2) first;
                        p_2 excluded = (p_2) second;
                        for (x5.j_2 entry : (Iterable<x5.j_2>) entries) {
                            if (!((List) navigator.b().e.a.getValue()).contains(entry) && !excluded.contains(entry)) {
                                navigator.b().c(entry);
                            }
                        }
                        return unit;
                    }
                default:
                    {
                        j8.f_2.J0(result);
                        // The write happens only while the receiver's Boolean is false; otherwise
                        // this stage does nothing.
                        if (!(Boolean) ((z0_2) this.receiver).getValue()) {
                            ((z0_2) second).setValue((String) first);
                        }
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as DecodeException leave through rethrow, since
            // invokeSuspend declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * Receiver-first form, used by create for stages 0 and 3.
     */
    public SyncLambda(
            Object receiver,
            Object firstArg,
            Object secondArg,
            gd.c_2 completion,
            int stage
    ) {
        super(2, completion);
        this.stage = stage;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Fixes stage at 4; create's default branch uses it, so any stage not listed there runs the
     * state-setting body.
     */
    public SyncLambda(
            String firstArg,
            z0_2 receiver,
            z0_2 secondArg,
            gd.c_2 completion
    ) {
        super(2, completion);
        this.stage = 4;
        this.firstArg = firstArg;
        this.receiver = receiver;
        this.secondArg = secondArg;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
