/** The HUD's names for the app palette and its composition local (one palette: YTColors). */
package shape

typealias ThemeColors = YTColors
typealias ThemeColorSchemes = YTColorSchemes
