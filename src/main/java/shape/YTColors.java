/*
 * Holds one complete color scheme: an isDark flag, twenty-five packed color longs and a
 * SystemColors set, plus four static colors shared by every scheme. YTColorSchemes creates the
 * light and dark instances, and ThemeDefaults provides one of them to composables, which read the
 * fields directly or through the two gradient helpers. equals, hashCode and toString all cover the
 * same instance fields, including system, so two schemes built from the same values compare and
 * hash alike. The static colors are left out of all three.
 */
package shape;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;

import app.text.TextUtils2;

public final class YTColors {
   /**
    * These four belong to the class, not to a scheme, so they are the same in light and dark mode
    * and are set once in the static block.
    */
   public static final long neonGlowColor;
   public static final long blurBaseColor;
   public static final long blurDeepColor;
   public static final long contestedGlowColor;
   /**
    * isDark records which scheme this is; YTColorSchemes sets it to false for lightColors and true
    * for darkColors.
    */
   public final boolean isDark;
   public final long bg;
   public final long bgDeep;
   public final long surface;
   public final long neon;
   public final long neonBright;
   public final long neonDeep;
   public final long ctaText;
   public final long amber;
   public final long danger;
   public final long gold;
   public final long electric;
   public final long electricText;
   public final long silver;
   public final long bronze;
   public final long textPrimary;
   public final long textSecondary;
   public final long textTertiary;
   public final long hairline;
   public final long hairlineStrong;
   public final long fillSubtle;
   public final long fillMuted;
   public final long track;
   public final long shadow;
   public final long contested;
   public final long highlight;
   /**
    * Compared and hashed through the equals and hashCode of SystemColors; the constructor does not
    * check it for null.
    */
   public final SystemColors system;

   static {
      ComposeBridge.copyAlpha(0.55F, ColorKt.Color(0xFF000000L));
      // neonGlowColor and contestedGlowColor come from fixed packed values rather than from
      // colorOf.
      neonGlowColor = ColorKt.Color(4278849824L);
      blurBaseColor = ColorKt.Color(0xFFFFFFFFL);
      // blurDeepColor is derived from blurBaseColor with alpha 0.72, so its assignment must stay
      // after the one for blurBaseColor.
      blurDeepColor = ComposeBridge.copyAlpha(0.72F, blurBaseColor);
      contestedGlowColor = ColorKt.Color(4282115718L);
   }

   /**
    * Every argument lands in the field of the same name. Twenty-five of the parameters are longs,
    * so a swapped pair in a caller compiles and quietly swaps two colors; YTColorSchemes passes
    * them in exactly this order.
    */
   public YTColors(boolean isDark, long bg, long bgDeep, long surface, long neon, long neonBright, long neonDeep, long ctaText, long amber, long danger, long gold, long electric, long electricText, long silver, long bronze, long textPrimary, long textSecondary, long textTertiary, long hairline, long hairlineStrong, long fillSubtle, long fillMuted, long track, long shadow, long contested, long highlight, SystemColors system) {
      this.isDark = isDark;
      this.bg = bg;
      this.bgDeep = bgDeep;
      this.surface = surface;
      this.neon = neon;
      this.neonBright = neonBright;
      this.neonDeep = neonDeep;
      this.ctaText = ctaText;
      this.amber = amber;
      this.danger = danger;
      this.gold = gold;
      this.electric = electric;
      this.electricText = electricText;
      this.silver = silver;
      this.bronze = bronze;
      this.textPrimary = textPrimary;
      this.textSecondary = textSecondary;
      this.textTertiary = textTertiary;
      this.hairline = hairline;
      this.hairlineStrong = hairlineStrong;
      this.fillSubtle = fillSubtle;
      this.fillMuted = fillMuted;
      this.track = track;
      this.shadow = shadow;
      this.contested = contested;
      this.highlight = highlight;
      this.system = system;
   }

   /**
    * Both gradient helpers read the instance's own colors, so the light and dark schemes give
    * different brushes from the same call.
    */
   public final Brush backgroundGradient() {
      // The order sets the ends: bg at the top, bgDeep at the bottom.
      return ComposeBridge.verticalGradient(this.bg, this.bgDeep);
   }

   public final Brush neonGradient() {
      // This runs from neonBright to neonDeep, like backgroundGradient.
      return ComposeBridge.verticalGradient(this.neonBright, this.neonDeep);
   }

   public final long getNeon() {
      return this.neon;
   }

   public final long getTextSecondary() {
      return this.textSecondary;
   }

   @Override
   public final boolean equals(Object other) {
      // The same instance is equal at once. Otherwise the type, isDark, all 25 colors
      // and system must all match.
      if (this != other) {
         // instanceof is false for null and for other types, so both of those cases return false.
         if (other instanceof YTColors) {
            YTColors that = (YTColors)other;
            // Colors compare as raw longs, so only identical packed values match. The && chain
            // stops at the first mismatch, so system.equals runs only when every other field
            // matches; if system is null at that point, a NullPointerException is thrown.
            if (this.isDark == that.isDark
               && this.bg == that.bg
               && this.bgDeep == that.bgDeep
               && this.surface == that.surface
               && this.neon == that.neon
               && this.neonBright == that.neonBright
               && this.neonDeep == that.neonDeep
               && this.ctaText == that.ctaText
               && this.amber == that.amber
               && this.danger == that.danger
               && this.gold == that.gold
               && this.electric == that.electric
               && this.electricText == that.electricText
               && this.silver == that.silver
               && this.bronze == that.bronze
               && this.textPrimary == that.textPrimary
               && this.textSecondary == that.textSecondary
               && this.textTertiary == that.textTertiary
               && this.hairline == that.hairline
               && this.hairlineStrong == that.hairlineStrong
               && this.fillSubtle == that.fillSubtle
               && this.fillMuted == that.fillMuted
               && this.track == that.track
               && this.shadow == that.shadow
               && this.contested == that.contested
               && this.highlight == that.highlight
               && this.system.equals(that.system)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // The hash of isDark times 31 seeds the result. Each color then goes through
      // TextUtils2.hashStep with the running result and 31, and the hash of system is added last,
      // as in SystemColors.hashCode. Because it covers exactly the fields that equals compares,
      // equal schemes hash alike; a null system throws here too.
      int result = Boolean.hashCode(this.isDark) * 31;
      result = TextUtils2.hashStep(Long.hashCode(this.bg), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.bgDeep), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.surface), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.neon), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.neonBright), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.neonDeep), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.ctaText), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.amber), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.danger), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.gold), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.electric), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.electricText), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.silver), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.bronze), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.textPrimary), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.textSecondary), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.textTertiary), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.hairline), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.hairlineStrong), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.fillSubtle), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.fillMuted), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.track), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.shadow), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.contested), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.highlight), result, 31);
      return this.system.hashCode() + result;
   }

   @Override
   public final String toString() {
      // All colors are converted to text before the builder starts, in declaration order.
      String bgText = ComposeBridge.colorText(this.bg);
      String bgDeepText = ComposeBridge.colorText(this.bgDeep);
      String surfaceText = ComposeBridge.colorText(this.surface);
      String neonText = ComposeBridge.colorText(this.neon);
      String neonBrightText = ComposeBridge.colorText(this.neonBright);
      String neonDeepText = ComposeBridge.colorText(this.neonDeep);
      String ctaTextText = ComposeBridge.colorText(this.ctaText);
      String amberText = ComposeBridge.colorText(this.amber);
      String dangerText = ComposeBridge.colorText(this.danger);
      String goldText = ComposeBridge.colorText(this.gold);
      // This local holds the text of the electric field; the text of the electricText field is
      // electricTextText on the next line.
      String electricText = ComposeBridge.colorText(this.electric);
      String electricTextText = ComposeBridge.colorText(this.electricText);
      String silverText = ComposeBridge.colorText(this.silver);
      String bronzeText = ComposeBridge.colorText(this.bronze);
      String textPrimaryText = ComposeBridge.colorText(this.textPrimary);
      String textSecondaryText = ComposeBridge.colorText(this.textSecondary);
      String textTertiaryText = ComposeBridge.colorText(this.textTertiary);
      String hairlineText = ComposeBridge.colorText(this.hairline);
      String hairlineStrongText = ComposeBridge.colorText(this.hairlineStrong);
      String fillSubtleText = ComposeBridge.colorText(this.fillSubtle);
      String fillMutedText = ComposeBridge.colorText(this.fillMuted);
      String trackText = ComposeBridge.colorText(this.track);
      String shadowText = ComposeBridge.colorText(this.shadow);
      String contestedText = ComposeBridge.colorText(this.contested);
      String highlightText = ComposeBridge.colorText(this.highlight);
      StringBuilder builder = new StringBuilder("YTColors(isDark=");
      // isDark is appended as true or false, while every color goes through
      // ComposeBridge.colorText.
      builder.append(this.isDark);
      builder.append(", bg=");
      builder.append(bgText);
      builder.append(", bgDeep=");
      builder.append(bgDeepText).append(", surface=").append(surfaceText).append(", neon=");
      builder.append(neonText).append(", neonBright=").append(neonBrightText).append(", neonDeep=");
      builder.append(neonDeepText).append(", ctaText=").append(ctaTextText).append(", amber=");
      builder.append(amberText).append(", danger=").append(dangerText).append(", gold=");
      builder.append(goldText).append(", electric=").append(electricText).append(", electricText=");
      builder.append(electricTextText).append(", silver=").append(silverText).append(", bronze=");
      builder.append(bronzeText).append(", textPrimary=").append(textPrimaryText).append(", textSecondary=");
      builder.append(textSecondaryText).append(", textTertiary=").append(textTertiaryText).append(", hairline=");
      builder.append(hairlineText).append(", hairlineStrong=").append(hairlineStrongText).append(", fillSubtle=");
      builder.append(fillSubtleText).append(", fillMuted=").append(fillMutedText).append(", track=");
      builder.append(trackText).append(", shadow=").append(shadowText).append(", contested=");
      builder.append(contestedText).append(", highlight=").append(highlightText).append(", system=");
      // system is appended as an object, so its own toString prints the nested SystemColors(...)
      // part; a null system prints null.
      return builder.append(this.system).append(")").toString();
   }
}
