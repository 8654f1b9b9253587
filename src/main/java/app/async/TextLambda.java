/*
 * Holds an e2.f_2 value, a long, a width and two strings. When invoked, it passes them in that
 * order to StatsPanels.PlaceholderState.
 */
package app.async;

public final class TextLambda implements qd.e_2 {
    public final e2.f_2 style;
    public final long duration;
    public final float width;
    public final String title;
    public final String description;

    public TextLambda(e2.f_2 icon, long j, float f, String str, String str2, int i) {
        this.style = icon;
        this.duration = j;
        this.width = f;
        this.title = str;
        this.description = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only type-checked, and the panel always gets E of the same fixed
        // constant.
        int i = d1.u_2.E(385);
        app.stats.ui.StatsPanels.PlaceholderState(this.style, this.duration, this.width, this.title, this.description, composer, i);
        return cd.b0_2.a;
    }
}
