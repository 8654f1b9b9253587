/*
 * Deferred composable call that stores arguments at construction and replays them when invoked
 * with a composer and an Integer. Each of the three constructors fixes the variant and fills the
 * shared Object fields. The matching branch of invoke casts those fields back and forwards them to
 * one target: GameScreensKt.confirmDialog, z0.l.b or z0.z1_2.e. A constructor and its invoke
 * branch must agree on which field holds which argument.
 */
package app.game.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableActionHost implements Function2 {
    public final int variant;
    /**
     * Generic slots whose meaning changes with the variant; for example, fourthArg holds the
     * second Function0 in variant 0 but the c0.b1_2 value in variant 1, where fifthArg holds the
     * style.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final boolean flag;
    public final Function0 action;
    public final Object fourthArg;
    public final Object fifthArg;
    public final int changed;
    public final int defaults;

    /**
     * Variant 0 constructor: otherAction goes to fourthArg and text to fifthArg, in the order
     * confirmDialog later receives them.
     */
    public ComposableActionHost(String first, String second, String third, boolean flag, Function0 action, Function0 otherAction, String text, int changed, int defaults) {
        this.variant = 0;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.flag = flag;
        this.action = action;
        this.fourthArg = otherAction;
        this.fifthArg = text;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                String first = (String) this.firstArg;
                String second = (String) this.secondArg;
                String third = (String) this.thirdArg;
                Function0 otherAction = (Function0) this.fourthArg;
                String text = (String) this.fifthArg;
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                // The stored changed value with its lowest bit set is passed through d1.u_2.E, so
                // 4 becomes 5 before the call; defaults is forwarded unchanged.
                int flags = d1.u_2.E(this.changed | 1);
                GameScreensKt.confirmDialog(first, second, third, this.flag, this.action, otherAction, text, composer, flags, this.defaults);
                break;
            }
            case 1: {
                l1.f_2 first = (l1.f_2) this.firstArg;
                r1.s_2 second = (r1.s_2) this.secondArg;
                Function2 third = (Function2) this.thirdArg;
                z0.u0_2 style = (z0.u0_2) this.fifthArg;
                c0.b1_2 constraints = (c0.b1_2) this.fourthArg;
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                int flags = d1.u_2.E(this.changed | 1);
                z0.l.b(first, this.action, second, third, this.flag, style, constraints, composer, flags, this.defaults);
                break;
            }
            default: {
                r1.s_2 first = (r1.s_2) this.firstArg;
                y1.o0_2 second = (y1.o0_2) this.secondArg;
                z0.q_2 third = (z0.q_2) this.thirdArg;
                c0.b1_2 constraints = (c0.b1_2) this.fifthArg;
                qd.f_2 content = (qd.f_2) this.fourthArg;
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                int flags = d1.u_2.E(this.changed | 1);
                z0.z1_2.e(this.action, first, this.flag, second, third, constraints, content, composer, flags, this.defaults);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Variant 1 constructor: style goes to fifthArg and constraints to fourthArg, whereas variant
     * 2 keeps constraints in fifthArg, and the invoke branch reads them back the same way.
     */
    public ComposableActionHost(l1.f_2 first, Function0 action, r1.s_2 second, Function2 third, boolean flag, z0.u0_2 style, c0.b1_2 constraints, int changed, int defaults) {
        this.variant = 1;
        this.firstArg = first;
        this.action = action;
        this.secondArg = second;
        this.thirdArg = third;
        this.flag = flag;
        this.fifthArg = style;
        this.fourthArg = constraints;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Variant 2 constructor: constraints go to fifthArg and content to fourthArg, and action is
     * passed first to z0.z1_2.e, ahead of the stored arguments.
     */
    public ComposableActionHost(Function0 action, r1.s_2 first, boolean flag, y1.o0_2 second, z0.q_2 third, c0.b1_2 constraints, qd.f_2 content, int changed, int defaults) {
        this.variant = 2;
        this.action = action;
        this.firstArg = first;
        this.flag = flag;
        this.secondArg = second;
        this.thirdArg = third;
        this.fifthArg = constraints;
        this.fourthArg = content;
        this.changed = changed;
        this.defaults = defaults;
    }
}
