/*
 * Supplies the app's default Material 3 typography and a composable that installs the light or
 * dark color scheme. The static initializer reads the fifteen styles from TypographyTokens, passes
 * each through mergeTextStyle, and builds defaultTypography once, when the class is first
 * initialized. drawThemedIcon picks YTColorSchemes.darkColors or lightColors from its flag and
 * provides that scheme through YTColorSchemes.colorProvider, so anything composed inside content
 * sees it.
 */
package shape;

import androidx.compose.material3.Typography;
import androidx.compose.material3.tokens.TypographyTokens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.text.TextStyle;

import app.async.LabelRowRef;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class ThemeDefaults {
   /**
    * Built once by the static initializer and never reassigned; every style in it carries the
    * shared spacing from mergeTextStyle.
    */
   public static final Typography defaultTypography;

   static {
      // 0x7fff has all 15 low bits set, so every test below holds and all fifteen styles come from
      // the tokens. None stays null.
      TextStyle style15 = null;
      // Each style variable is declared unassigned and set in both branches of its test, while
      // style15 is set only inside its if and otherwise keeps its null start.
      TextStyle style1;
      if ((0x7fff & 1) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style1 = tokens.getDisplayLarge();
      } else {
         style1 = null;
      }
      TextStyle style2;
      if ((0x7fff & 2) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style2 = tokens.getDisplayMedium();
      } else {
         style2 = null;
      }
      TextStyle style3;
      if ((0x7fff & 4) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style3 = tokens.getDisplaySmall();
      } else {
         style3 = null;
      }
      TextStyle style4;
      if ((0x7fff & 8) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style4 = tokens.getHeadlineLarge();
      } else {
         style4 = null;
      }
      TextStyle style5;
      if ((0x7fff & 0x10) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style5 = tokens.getHeadlineMedium();
      } else {
         style5 = null;
      }
      TextStyle style6;
      if ((0x7fff & 0x20) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style6 = tokens.getHeadlineSmall();
      } else {
         style6 = null;
      }
      TextStyle style7;
      if ((0x7fff & 0x40) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style7 = tokens.getTitleLarge();
      } else {
         style7 = null;
      }
      TextStyle style8;
      if ((0x7fff & 0x80) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style8 = tokens.getTitleMedium();
      } else {
         style8 = null;
      }
      TextStyle style9;
      if ((0x7fff & 0x100) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style9 = tokens.getTitleSmall();
      } else {
         style9 = null;
      }
      TextStyle style10;
      if ((0x7fff & 0x200) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         // Style ten is bodyLarge.
         style10 = tokens.getBodyLarge();
      } else {
         style10 = null;
      }
      TextStyle style11;
      if ((0x7fff & 0x400) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style11 = tokens.getBodyMedium();
      } else {
         style11 = null;
      }
      TextStyle style12;
      if ((0x7fff & 0x800) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style12 = tokens.getBodySmall();
      } else {
         style12 = null;
      }
      TextStyle style13;
      if ((0x7fff & 0x1000) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style13 = tokens.getLabelLarge();
      } else {
         style13 = null;
      }
      TextStyle style14;
      if ((0x7fff & 0x2000) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style14 = tokens.getLabelMedium();
      } else {
         style14 = null;
      }
      if ((0x7fff & 0x4000) != 0) {
         TypographyTokens tokens = TypographyTokens.INSTANCE;
         style15 = tokens.getLabelSmall();
      }
      // The Typography constructor is positional: display, headline, title, body and label, each
      // as large, medium and small, which is the order style1 to style15 follow. Reordering these
      // arguments would put one role's style into another with no compile error.
      defaultTypography = new Typography(mergeTextStyle(style1), mergeTextStyle(style2), mergeTextStyle(style3), mergeTextStyle(style4),
         mergeTextStyle(style5), mergeTextStyle(style6), mergeTextStyle(style7), mergeTextStyle(style8), mergeTextStyle(style9),
         mergeTextStyle(style10), mergeTextStyle(style11), mergeTextStyle(style12), mergeTextStyle(style13), mergeTextStyle(style14),
         mergeTextStyle(style15));
   }

   /**
    * All fifteen styles pass through here with the same line height (1.3 em) and letter spacing
    * (0 sp), so changing them changes every style at once.
    */
   public static final TextStyle mergeTextStyle(TextStyle style) {
      return ComposeBridge.withSpacing(style, 0, 1.3F);
   }

   // Provides the light or dark color scheme to the given content.
   public static final void drawThemedIcon(boolean isDark, ComposableLambda content, Composer $composer, int $changed) {
      // Opens a restart group under a fixed key, so the composer can match this call across
      // recompositions and rerun only this function when needed.
      $composer = $composer.startRestartGroup(778657018);
      // The value 4 means isDark changed since the last composition and 2 means it did not, and
      // the caller's bits in $changed are ORed in. For example, an unchanged isDark with $changed
      // 16 gives 18, and 18 & 0x13 is 18, so a skipping composer can skip. A changed isDark with
      // $changed 16 gives 20, and 20 & 0x13 is 16, so the body runs.
      int dirtyFlags = ($composer.changed(isDark) ? 4 : 2) | $changed;
      // When dirtyFlags & 0x13 equals 18 and the composer is skipping, the group is skipped.
      if ((dirtyFlags & 0x13) != 18 || !$composer.getSkipping()) {
         YTColors colors;
         if (isDark) {
            colors = YTColorSchemes.darkColors;
         } else {
            colors = YTColorSchemes.lightColors;
         }

         // colorProvider.provides binds the chosen scheme for everything composed in the lambda.
         // Content is not called directly; it goes into the remembered lambda built from
         // LabelRowRef with kind 1 and the same colors.
         CompositionLocalKt.CompositionLocalProvider(YTColorSchemes.colorProvider.provides(colors), (Function2) ComposableLambdaKt.rememberComposableLambda(2049839162, true, new LabelRowRef(1, colors, content), $composer, 54), $composer, 56);
      } else {
         // Skipping keeps the earlier output and the earlier provided scheme in place.
         $composer.skipToGroupEnd();
      }

      // Registers a restart that calls this again with the same isDark, content and $changed
      // (shape/DispatchLambda kind 0, which stays out of the build: its other kinds need library
      // internals).
      ScopeUpdateScope scope = $composer.endRestartGroup();
      // endRestartGroup returns null when no restart scope was recorded, and then nothing is
      // registered.
      if (scope != null) {
         scope.updateScope((c, f) -> {
            drawThemedIcon(isDark, content, c, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
            return Unit.INSTANCE;
         });
      }
   }
}
