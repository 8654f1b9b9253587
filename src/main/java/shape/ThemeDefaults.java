package shape;

import c1.b0_2;

import c3.n0_2;

import app.coroutine.t_2;
import app.coroutine.u1_2;
import app.coroutine.u_2;

import l1.f_2;
import l1.k_2;

import app.async.LabelRowRef;

import z0.c4_2;

public abstract class ThemeDefaults {
   public static final c4_2 defaultTypography;

   static {
      // 0x7fff has all 15 low bits set, so every test below holds and all fifteen styles come from
      // b0_2. None stays null.
      n0_2 style15 = null;
      n0_2 style1;
      if ((0x7fff & 1) != 0) {
         n0_2 tokens = b0_2.a;
         style1 = b0_2.d;
      } else {
         style1 = null;
      }
      n0_2 style2;
      if ((0x7fff & 2) != 0) {
         n0_2 tokens = b0_2.a;
         style2 = b0_2.e;
      } else {
         style2 = null;
      }
      n0_2 style3;
      if ((0x7fff & 4) != 0) {
         n0_2 tokens = b0_2.a;
         style3 = b0_2.f;
      } else {
         style3 = null;
      }
      n0_2 style4;
      if ((0x7fff & 8) != 0) {
         n0_2 tokens = b0_2.a;
         style4 = b0_2.g;
      } else {
         style4 = null;
      }
      n0_2 style5;
      if ((0x7fff & 0x10) != 0) {
         n0_2 tokens = b0_2.a;
         style5 = b0_2.h;
      } else {
         style5 = null;
      }
      n0_2 style6;
      if ((0x7fff & 0x20) != 0) {
         n0_2 tokens = b0_2.a;
         style6 = b0_2.i;
      } else {
         style6 = null;
      }
      n0_2 style7;
      if ((0x7fff & 0x40) != 0) {
         n0_2 tokens = b0_2.a;
         style7 = b0_2.m;
      } else {
         style7 = null;
      }
      n0_2 style8;
      if ((0x7fff & 0x80) != 0) {
         n0_2 tokens = b0_2.a;
         style8 = b0_2.n;
      } else {
         style8 = null;
      }
      n0_2 style9;
      if ((0x7fff & 0x100) != 0) {
         n0_2 tokens = b0_2.a;
         style9 = b0_2.o;
      } else {
         style9 = null;
      }
      n0_2 style10;
      if ((0x7fff & 0x200) != 0) {
         n0_2 tokens = b0_2.a;
         // Style ten is b0_2.a, the same value read into tokens in every branch.
         style10 = b0_2.a;
      } else {
         style10 = null;
      }
      n0_2 style11;
      if ((0x7fff & 0x400) != 0) {
         n0_2 tokens = b0_2.a;
         style11 = b0_2.b;
      } else {
         style11 = null;
      }
      n0_2 style12;
      if ((0x7fff & 0x800) != 0) {
         n0_2 tokens = b0_2.a;
         style12 = b0_2.c;
      } else {
         style12 = null;
      }
      n0_2 style13;
      if ((0x7fff & 0x1000) != 0) {
         n0_2 tokens = b0_2.a;
         style13 = b0_2.j;
      } else {
         style13 = null;
      }
      n0_2 style14;
      if ((0x7fff & 0x2000) != 0) {
         n0_2 tokens = b0_2.a;
         style14 = b0_2.k;
      } else {
         style14 = null;
      }
      if ((0x7fff & 0x4000) != 0) {
         n0_2 tokens = b0_2.a;
         style15 = b0_2.l;
      }
      defaultTypography = new c4_2(mergeTextStyle(style1), mergeTextStyle(style2), mergeTextStyle(style3), mergeTextStyle(style4),
         mergeTextStyle(style5), mergeTextStyle(style6), mergeTextStyle(style7), mergeTextStyle(style8), mergeTextStyle(style9),
         mergeTextStyle(style10), mergeTextStyle(style11), mergeTextStyle(style12), mergeTextStyle(style13), mergeTextStyle(style14),
         mergeTextStyle(style15));
   }

   /**
    * All fifteen styles pass through here with the same a.a_2.A(1.3F, ...) and a.a_2.y(0) values,
    * so changing them changes every style at once.
    */
   public static final n0_2 mergeTextStyle(n0_2 style) {
      long textUnit = a.a_2.A(1.3F, 8589934592L);
      return n0_2.a(style, 0L, null, null, a.a_2.y(0), textUnit, null, 16646015);
   }

   // Provides the light or dark color scheme to the given content.
   public static final void drawThemedIcon(boolean isDark, f_2 content, t_2 $composer, int $changed) {
      $composer.c0(778657018);
      int dirtyFlags = ($composer.h(isDark) ? 4 : 2) | $changed;
      // The body runs unless $composer.T rejects it. When dirtyFlags & 0x13 equals 18, the second
      // argument allows a skip, and W() then skips the group.
      if ($composer.T(dirtyFlags & 1, (dirtyFlags & 0x13) != 18)) {
         YTColors colors;
         if (isDark) {
            colors = YTColorSchemes.darkColors;
         } else {
            colors = YTColorSchemes.lightColors;
         }

         u_2.a(YTColorSchemes.colorProvider.a(colors), k_2.c(2049839162, new LabelRowRef(1, colors, content), $composer), $composer, 56);
      } else {
         $composer.W();
      }

      // Registers a restart that calls this again with the same isDark, content and $changed.
      u1_2 scope = $composer.u();
      if (scope != null) {
         scope.d = new DispatchLambda(isDark, content, $changed, 0);
      }
   }
}
