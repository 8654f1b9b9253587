package shape;

import dd.k_2;

import support.Outlines;

import y1.d0_2;
import y1.s_2;
import y1.z_2;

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
      s_2.b(0.55F, s_2.b);
      // These statics are shared by both schemes and do not follow isDark.
      neonGlowColor = z_2.d(4278849824L);
      blurBaseColor = s_2.c;
      // This is derived from blurBaseColor with 0.72F, so it must stay after that assignment.
      blurDeepColor = s_2.b(0.72F, blurBaseColor);
      contestedGlowColor = z_2.d(4282115718L);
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

   public final d0_2 backgroundGradient() {
      // The list order sets the ends: bg first, bgDeep last.
      return m6.a_2.u(0.0F, 14, k_2.J(new s_2[]{new s_2(this.bg), new s_2(this.bgDeep)}));
   }

   public final d0_2 neonGradient() {
      // This runs from neonBright to neonDeep, with the same 0.0F and 14 as backgroundGradient.
      return m6.a_2.u(0.0F, 14, k_2.J(new s_2[]{new s_2(this.neonBright), new s_2(this.neonDeep)}));
   }

   public final long getNeon() {
      return this.neon;
   }

   public final long getTextSecondary() {
      return this.textSecondary;
   }

   @Override
   public final boolean equals(Object other) {
      // The same instance is equal at once. Otherwise the type, isDark, all 25 colors under s_2.c
      // and system must all match.
      if (this != other) {
         if (other instanceof YTColors) {
            YTColors that = (YTColors)other;
            if (this.isDark == that.isDark
               && s_2.c(this.bg, that.bg)
               && s_2.c(this.bgDeep, that.bgDeep)
               && s_2.c(this.surface, that.surface)
               && s_2.c(this.neon, that.neon)
               && s_2.c(this.neonBright, that.neonBright)
               && s_2.c(this.neonDeep, that.neonDeep)
               && s_2.c(this.ctaText, that.ctaText)
               && s_2.c(this.amber, that.amber)
               && s_2.c(this.danger, that.danger)
               && s_2.c(this.gold, that.gold)
               && s_2.c(this.electric, that.electric)
               && s_2.c(this.electricText, that.electricText)
               && s_2.c(this.silver, that.silver)
               && s_2.c(this.bronze, that.bronze)
               && s_2.c(this.textPrimary, that.textPrimary)
               && s_2.c(this.textSecondary, that.textSecondary)
               && s_2.c(this.textTertiary, that.textTertiary)
               && s_2.c(this.hairline, that.hairline)
               && s_2.c(this.hairlineStrong, that.hairlineStrong)
               && s_2.c(this.fillSubtle, that.fillSubtle)
               && s_2.c(this.fillMuted, that.fillMuted)
               && s_2.c(this.track, that.track)
               && s_2.c(this.shadow, that.shadow)
               && s_2.c(this.contested, that.contested)
               && s_2.c(this.highlight, that.highlight)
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
      int stability = s_2.h;
      result = Outlines.hashStep(result, 31, this.bg);
      result = Outlines.hashStep(result, 31, this.bgDeep);
      result = Outlines.hashStep(result, 31, this.surface);
      result = Outlines.hashStep(result, 31, this.neon);
      result = Outlines.hashStep(result, 31, this.neonBright);
      result = Outlines.hashStep(result, 31, this.neonDeep);
      result = Outlines.hashStep(result, 31, this.ctaText);
      result = Outlines.hashStep(result, 31, this.amber);
      result = Outlines.hashStep(result, 31, this.danger);
      result = Outlines.hashStep(result, 31, this.gold);
      result = Outlines.hashStep(result, 31, this.electric);
      result = Outlines.hashStep(result, 31, this.electricText);
      result = Outlines.hashStep(result, 31, this.silver);
      result = Outlines.hashStep(result, 31, this.bronze);
      result = Outlines.hashStep(result, 31, this.textPrimary);
      result = Outlines.hashStep(result, 31, this.textSecondary);
      result = Outlines.hashStep(result, 31, this.textTertiary);
      result = Outlines.hashStep(result, 31, this.hairline);
      result = Outlines.hashStep(result, 31, this.hairlineStrong);
      result = Outlines.hashStep(result, 31, this.fillSubtle);
      result = Outlines.hashStep(result, 31, this.fillMuted);
      result = Outlines.hashStep(result, 31, this.track);
      result = Outlines.hashStep(result, 31, this.shadow);
      result = Outlines.hashStep(result, 31, this.contested);
      result = Outlines.hashStep(result, 31, this.highlight);
      return this.system.hashCode() + result;
   }

   @Override
   public final String toString() {
      String bgText = s_2.i(this.bg);
      String bgDeepText = s_2.i(this.bgDeep);
      String surfaceText = s_2.i(this.surface);
      String neonText = s_2.i(this.neon);
      String neonBrightText = s_2.i(this.neonBright);
      String neonDeepText = s_2.i(this.neonDeep);
      String ctaTextText = s_2.i(this.ctaText);
      String amberText = s_2.i(this.amber);
      String dangerText = s_2.i(this.danger);
      String goldText = s_2.i(this.gold);
      // This local named electricText holds the text of the electric field. The text of the
      // electricText field is electricTextText.
      String electricText = s_2.i(this.electric);
      String electricTextText = s_2.i(this.electricText);
      String silverText = s_2.i(this.silver);
      String bronzeText = s_2.i(this.bronze);
      String textPrimaryText = s_2.i(this.textPrimary);
      String textSecondaryText = s_2.i(this.textSecondary);
      String textTertiaryText = s_2.i(this.textTertiary);
      String hairlineText = s_2.i(this.hairline);
      String hairlineStrongText = s_2.i(this.hairlineStrong);
      String fillSubtleText = s_2.i(this.fillSubtle);
      String fillMutedText = s_2.i(this.fillMuted);
      String trackText = s_2.i(this.track);
      String shadowText = s_2.i(this.shadow);
      String contestedText = s_2.i(this.contested);
      String highlightText = s_2.i(this.highlight);
      StringBuilder builder = new StringBuilder("YTColors(isDark=");
      builder.append(this.isDark);
      builder.append(", bg=");
      builder.append(bgText);
      builder.append(", bgDeep=");
      // Each call ends with the label of the field whose value the next call supplies.
      Outlines.appendAll(builder, bgDeepText, ", surface=", surfaceText, ", neon=");
      Outlines.appendAll(builder, neonText, ", neonBright=", neonBrightText, ", neonDeep=");
      Outlines.appendAll(builder, neonDeepText, ", ctaText=", ctaTextText, ", amber=");
      Outlines.appendAll(builder, amberText, ", danger=", dangerText, ", gold=");
      Outlines.appendAll(builder, goldText, ", electric=", electricText, ", electricText=");
      Outlines.appendAll(builder, electricTextText, ", silver=", silverText, ", bronze=");
      Outlines.appendAll(builder, bronzeText, ", textPrimary=", textPrimaryText, ", textSecondary=");
      Outlines.appendAll(builder, textSecondaryText, ", textTertiary=", textTertiaryText, ", hairline=");
      Outlines.appendAll(builder, hairlineText, ", hairlineStrong=", hairlineStrongText, ", fillSubtle=");
      Outlines.appendAll(builder, fillSubtleText, ", fillMuted=", fillMutedText, ", track=");
      Outlines.appendAll(builder, trackText, ", shadow=", shadowText, ", contested=");
      Outlines.appendAll(builder, contestedText, ", highlight=", highlightText, ", system=");
      // system goes through StringBuilder.append, so its own toString supplies the nested text.
      return builder.append(this.system).append(")").toString();
   }
}
