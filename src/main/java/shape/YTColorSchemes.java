/*
 * Defines the app's two color schemes and the composition local that carries the current one. The
 * static initializer builds the light and dark SystemColors first, because each YTColors takes its
 * set as the last constructor argument. It then builds lightColors and darkColors from colorOf
 * values. ThemeDefaults.drawThemedIcon chooses between the two and provides the choice through
 * colorProvider.
 */
package shape;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;

public abstract class YTColorSchemes {
   /**
    * Both schemes are created once during class initialization and shared by every reader.
    */
   public static final YTColors lightColors;
   public static final YTColors darkColors;
   public static final ProvidableCompositionLocal<YTColors> colorProvider;

   /**
    * Each 0-255 channel is divided by 255 to give an sRGB component. For example, colorOf(255, 59,
    * 48, 1.0F) gives red 1.0, green about 0.231 and blue about 0.188, at full opacity.
    */
   public static final long colorOf(int r, int g, int b, float alpha) {
      return ColorKt.Color(r / 255.0F, g / 255.0F, b / 255.0F, alpha, ColorSpaces.INSTANCE.getSrgb());
   }

   static {
      SystemColors lightSystem = new SystemColors(
         colorOf(255, 59, 48, 1.0F),
         colorOf(255, 149, 0, 1.0F),
         colorOf(255, 204, 0, 1.0F),
         colorOf(52, 199, 89, 1.0F),
         colorOf(48, 176, 199, 1.0F),
         colorOf(0, 122, 255, 1.0F),
         colorOf(88, 86, 214, 1.0F),
         colorOf(255, 45, 85, 1.0F),
         colorOf(142, 142, 147, 1.0F)
      );
      SystemColors darkSystem = new SystemColors(
         colorOf(255, 69, 58, 1.0F),
         colorOf(255, 159, 10, 1.0F),
         colorOf(255, 214, 10, 1.0F),
         colorOf(48, 209, 88, 1.0F),
         colorOf(64, 200, 224, 1.0F),
         colorOf(10, 132, 255, 1.0F),
         colorOf(94, 92, 230, 1.0F),
         colorOf(255, 55, 95, 1.0F),
         colorOf(142, 142, 147, 1.0F)
      );
      // Arguments are positional and must follow the YTColors constructor order, starting with
      // isDark false. Most of them are longs, so a swapped pair still compiles. Secondary and
      // tertiary text, hairlines, fills, track and shadow all reuse the primary text color at
      // lower alpha.
      lightColors = new YTColors(
         false,
         colorOf(244, 247, 252, 1.0F),
         colorOf(231, 236, 245, 1.0F),
         colorOf(255, 255, 255, 1.0F),
         colorOf(11, 143, 80, 1.0F),
         colorOf(18, 167, 95, 1.0F),
         colorOf(7, 122, 66, 1.0F),
         colorOf(255, 255, 255, 1.0F),
         colorOf(178, 106, 0, 1.0F),
         colorOf(196, 43, 31, 1.0F),
         colorOf(166, 124, 0, 1.0F),
         colorOf(10, 110, 209, 1.0F),
         colorOf(10, 95, 180, 1.0F),
         colorOf(120, 134, 154, 1.0F),
         colorOf(166, 102, 52, 1.0F),
         colorOf(11, 20, 36, 1.0F),
         colorOf(11, 20, 36, 0.6F),
         colorOf(11, 20, 36, 0.45F),
         colorOf(11, 20, 36, 0.1F),
         colorOf(11, 20, 36, 0.16F),
         colorOf(11, 20, 36, 0.05F),
         colorOf(11, 20, 36, 0.07F),
         colorOf(11, 20, 36, 0.1F),
         colorOf(11, 20, 36, 0.18F),
         colorOf(99, 99, 102, 1.0F),
         colorOf(214, 158, 0, 1.0F),
         lightSystem
      );
      // isDark is true here. In this scheme the hairlines and fills use white at low alpha instead
      // of the text color, track is opaque, and shadow is black at 0.45.
      darkColors = new YTColors(
         true,
         colorOf(11, 20, 36, 1.0F),
         colorOf(10, 17, 32, 1.0F),
         colorOf(20, 33, 54, 1.0F),
         colorOf(59, 230, 134, 1.0F),
         colorOf(70, 241, 147, 1.0F),
         colorOf(38, 206, 116, 1.0F),
         colorOf(6, 37, 26, 1.0F),
         colorOf(255, 181, 71, 1.0F),
         colorOf(255, 98, 87, 1.0F),
         colorOf(246, 196, 69, 1.0F),
         colorOf(74, 155, 255, 1.0F),
         colorOf(156, 197, 255, 1.0F),
         colorOf(176, 190, 210, 1.0F),
         colorOf(224, 160, 110, 1.0F),
         colorOf(240, 245, 255, 1.0F),
         colorOf(240, 245, 255, 0.62F),
         colorOf(240, 245, 255, 0.45F),
         colorOf(255, 255, 255, 0.08F),
         colorOf(255, 255, 255, 0.13F),
         colorOf(255, 255, 255, 0.06F),
         colorOf(255, 255, 255, 0.09F),
         colorOf(29, 44, 72, 1.0F),
         colorOf(0, 0, 0, 0.45F),
         colorOf(142, 142, 147, 1.0F),
         colorOf(255, 255, 0, 1.0F),
         darkSystem
      );
      // colorProvider is set last, after both schemes exist. Content outside the theme reads the
      // light scheme (app/di/providers/DefaultProvider, the merged default, stays out of the build).
      colorProvider = CompositionLocalKt.staticCompositionLocalOf(() -> lightColors);
   }
}
