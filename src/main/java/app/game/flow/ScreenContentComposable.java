/*
 * Composable lambda holding one string and a variant that decides how the string is shown when
 * invoked with a composer and an Integer. Variants 0, 1, 2, 5, 10 and 12 draw the text directly
 * through z0.r3_2.b. Variant 6 draws it inside a localized message. The rest hand it to a named
 * section, label, caption, title, subtitle or icon composable. Both constructors only set variant
 * and text.
 */
package app.game.flow;

import app.localization.Localizer;
import app.lanmera.MapScreenKt;
import app.profile.ProfileUi;
import app.settings2.SettingsScreenKt;
import app.territories.ui.TerritoriesListKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentComposable implements Function2 {
    public final int variant;
    /**
     * Shown as given, or inserted into the localized message for variant 6; which composable
     * receives it depends only on variant.
     */
    public final String text;

    /**
     * Variant comes first here; any int is accepted, and values above 13 or below 0 all take the
     * default branch.
     */
    public ScreenContentComposable(int i, String str) {
        this.variant = i;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The same Unit instance is returned from every branch.
        Unit unitValue = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                d1.t_2 composer = (d1.t_2) obj;
                int changed = (Integer) obj2;
                // Draws only when composer.T returns true, given the lowest bit of changed and
                // whether its two low bits differ from 2; otherwise W is called instead. Example:
                // changed 2 passes 0 and false, while changed 3 passes 1 and true.
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    // Text is the only argument set; the other positions carry zeros, nulls and
                    // false, followed by the composer and a fixed trailing int.
                    z0.r3_2.b(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.W();
                }
                return unitValue;
            }
            case 1: {
                d1.t_2 composer = (d1.t_2) obj;
                int changed = (Integer) obj2;
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    z0.r3_2.b(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.W();
                }
                return unitValue;
            }
            case 2: {
                d1.t_2 composer = (d1.t_2) obj;
                int changed = (Integer) obj2;
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    z0.r3_2.b(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.W();
                }
                return unitValue;
            }
            case 3: {
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                GameScreensKt.sectionLabel(this.text, composer, d1.u_2.E(1));
                return unitValue;
            }
            case 4: {
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                app.games.ui.GameScreensKt.fieldLabel(this.text, composer, d1.u_2.E(1));
                return unitValue;
            }
            case 5: {
                d1.t_2 composer = (d1.t_2) obj;
                int changed = (Integer) obj2;
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    z0.r3_2.b(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.W();
                }
                return unitValue;
            }
            case 6: {
                d1.t_2 composer = (d1.t_2) obj;
                int changed = (Integer) obj2;
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    Localizer localizer = Localizer.INSTANCE;
                    // Localizer.format2 fills the territories_list_delete_server_error key with
                    // text, and that result, not the raw text, is drawn.
                    z0.r3_2.b(Localizer.format2("territories_list_delete_server_error", this.text), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.W();
                }
                return unitValue;
            }
            case 7: {
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                TerritoriesListKt.statusIcon(this.text, composer, d1.u_2.E(1));
                return unitValue;
            }
            case 8: {
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                TerritoriesListKt.sectionLabel(this.text, composer, d1.u_2.E(1));
                return unitValue;
            }
            case 9: {
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                MapScreenKt.Caption(this.text, composer, d1.u_2.E(1));
                return unitValue;
            }
            case 10: {
                d1.t_2 composer = (d1.t_2) obj;
                int changed = (Integer) obj2;
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    z0.r3_2.b(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.W();
                }
                return unitValue;
            }
            case 11: {
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                ProfileUi.SectionTitle(this.text, composer, d1.u_2.E(1));
                return unitValue;
            }
            case 12: {
                d1.t_2 composer = (d1.t_2) obj;
                int changed = (Integer) obj2;
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    z0.r3_2.b(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.W();
                }
                return unitValue;
            }
            case 13: {
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                SettingsScreenKt.Subtitle(this.text, composer, d1.u_2.E(1));
                return unitValue;
            }
            default: {
                // Reached for variant 14 and for any value outside 0 to 13, including negatives.
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                SettingsScreenKt.SectionHeader(this.text, composer, d1.u_2.E(1));
                return unitValue;
            }
        }
    }

    /**
     * The second constructor takes text first; its int i argument is discarded, and variant comes
     * from the third parameter.
     */
    public ScreenContentComposable(String str, int i, int variant) {
        this.variant = variant;
        this.text = str;
    }
}
