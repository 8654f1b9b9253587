package shape;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Light or dark theme palette made of 25 packed color longs, the isDark flag and a SystemColors
 * set.
 */
public final class YTColors {
   public static final long neonGlowColor;
   public static final long blurBaseColor;
   public static final long blurDeepColor;
   public static final long contestedGlowColor;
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
   public final SystemColors system;

   static {
      // These statics are shared by both schemes and do not follow isDark.
      neonGlowColor = ColorKt.Color(4278849824L);
      blurBaseColor = ColorKt.Color(0xFFFFFFFFL);
      // This is derived from blurBaseColor with 0.72F, so it must stay after that assignment.
      blurDeepColor = ColorOps.copyAlpha(0.72F, blurBaseColor);
      contestedGlowColor = ColorKt.Color(4282115718L);
   }

   /**
    * All 25 colors are longs passed by position, so swapping two arguments still compiles and
    * silently mixes their roles. system must not be null, because equals and hashCode call it.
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

   public final Brush backgroundGradient() {
      // The list order sets the ends: bg first, bgDeep last.
      return ColorOps.verticalGradient(new long[]{this.bg, this.bgDeep});
   }

   public final Brush neonGradient() {
      // This runs from neonBright to neonDeep, with the same 0.0F and 14 as backgroundGradient.
      return ColorOps.verticalGradient(new long[]{this.neonBright, this.neonDeep});
   }

   public final long getNeon() {
      return this.neon;
   }

   public final long getTextSecondary() {
      return this.textSecondary;
   }

   @Override
   public final boolean equals(Object other) {
      // The same instance is equal at once. Otherwise the type, isDark, all 25 colors under ==
      // and system must all match.
      if (this != other) {
         if (other instanceof YTColors) {
            YTColors that = (YTColors)other;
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
      // Folds isDark, then the 25 colors in field order, then adds the hash of system. Keep it in
      // step with equals whenever a field changes.
      int result = Boolean.hashCode(this.isDark) * 31;
      result = (result + Long.hashCode(this.bg)) * 31;
      result = (result + Long.hashCode(this.bgDeep)) * 31;
      result = (result + Long.hashCode(this.surface)) * 31;
      result = (result + Long.hashCode(this.neon)) * 31;
      result = (result + Long.hashCode(this.neonBright)) * 31;
      result = (result + Long.hashCode(this.neonDeep)) * 31;
      result = (result + Long.hashCode(this.ctaText)) * 31;
      result = (result + Long.hashCode(this.amber)) * 31;
      result = (result + Long.hashCode(this.danger)) * 31;
      result = (result + Long.hashCode(this.gold)) * 31;
      result = (result + Long.hashCode(this.electric)) * 31;
      result = (result + Long.hashCode(this.electricText)) * 31;
      result = (result + Long.hashCode(this.silver)) * 31;
      result = (result + Long.hashCode(this.bronze)) * 31;
      result = (result + Long.hashCode(this.textPrimary)) * 31;
      result = (result + Long.hashCode(this.textSecondary)) * 31;
      result = (result + Long.hashCode(this.textTertiary)) * 31;
      result = (result + Long.hashCode(this.hairline)) * 31;
      result = (result + Long.hashCode(this.hairlineStrong)) * 31;
      result = (result + Long.hashCode(this.fillSubtle)) * 31;
      result = (result + Long.hashCode(this.fillMuted)) * 31;
      result = (result + Long.hashCode(this.track)) * 31;
      result = (result + Long.hashCode(this.shadow)) * 31;
      result = (result + Long.hashCode(this.contested)) * 31;
      result = (result + Long.hashCode(this.highlight)) * 31;
      return this.system.hashCode() + result;
   }

   @Override
   public final String toString() {
      String bgText = ColorOps.colorText(this.bg);
      String bgDeepText = ColorOps.colorText(this.bgDeep);
      String surfaceText = ColorOps.colorText(this.surface);
      String neonText = ColorOps.colorText(this.neon);
      String neonBrightText = ColorOps.colorText(this.neonBright);
      String neonDeepText = ColorOps.colorText(this.neonDeep);
      String ctaTextText = ColorOps.colorText(this.ctaText);
      String amberText = ColorOps.colorText(this.amber);
      String dangerText = ColorOps.colorText(this.danger);
      String goldText = ColorOps.colorText(this.gold);
      // This local named electricText holds the text of the electric field. The text of the
      // electricText field is electricTextText.
      String electricText = ColorOps.colorText(this.electric);
      String electricTextText = ColorOps.colorText(this.electricText);
      String silverText = ColorOps.colorText(this.silver);
      String bronzeText = ColorOps.colorText(this.bronze);
      String textPrimaryText = ColorOps.colorText(this.textPrimary);
      String textSecondaryText = ColorOps.colorText(this.textSecondary);
      String textTertiaryText = ColorOps.colorText(this.textTertiary);
      String hairlineText = ColorOps.colorText(this.hairline);
      String hairlineStrongText = ColorOps.colorText(this.hairlineStrong);
      String fillSubtleText = ColorOps.colorText(this.fillSubtle);
      String fillMutedText = ColorOps.colorText(this.fillMuted);
      String trackText = ColorOps.colorText(this.track);
      String shadowText = ColorOps.colorText(this.shadow);
      String contestedText = ColorOps.colorText(this.contested);
      String highlightText = ColorOps.colorText(this.highlight);
      StringBuilder builder = new StringBuilder("YTColors(isDark=");
      builder.append(this.isDark);
      builder.append(", bg=");
      builder.append(bgText);
      builder.append(", bgDeep=");
      // Each call ends with the label of the field whose value the next call supplies.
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
      // system goes through StringBuilder.append, so its own toString supplies the nested text.
      return builder.append(this.system).append(")").toString();
   }
}
