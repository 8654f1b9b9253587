/*
 * Builds the home screen's composable pieces: a header with the title, a pulsing GPS badge and a
 * profile button; a hero card that lays the captured area, a week-walk chip and a territory/step
 * subtitle over a map preview or a placeholder; a full-width play button; an outlined icon pill;
 * and tappable action rows with an optional count badge. Every piece reads its palette from
 * LocalAppColors where it is composed, so the colours follow whatever that local provides.
 * HeroCard composes MapLabelChip and WeekWalksChip, and HomeHeader composes GpsSearchingBadge.
 * Clicks leave only through the onClick lambdas the caller passes in, wired with pressable. A null
 * summary or null layers fall back to zeros and the placeholder.
 */
package app.components

// The home screen's parts (HomeScreen.kt imports them under the names HomeActionButton, SectionCard,
// StartWalkButton and TerritoryCard), moved unchanged out of the merged holder AppUtils. The profile
// summary is the server's me answer (MeResponse), the map layers its my_zone answer (MyZoneResponse),
// positions are geo.LatLng; HomeModels.kt names their fields as these bodies read them.

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.network.dto.MeResponse as HomeSummary
import app.network.dto.MyZoneResponse as MapLayers
import app.util.directionsWalkIcon
import app.util.personIcon
import geo.LatLng as GeoPoint
import i18n.Strings
import java.util.Locale
import map.MapPreview
import theme.HomeColors as AppColors
import c3.a
import theme.CornerShape
import theme.LocalAppColors
import ui.RoundIconButton
import ui.pressable

            /**
             * An outlined pill 38 dp tall, with a 16 dp icon and a label, both in the secondary
             * text colour. The caller's modifier comes first in the chain, so any width or weight
             * it carries sets the pill's width. The whole pill is the click target.
             */
            @Composable
            fun IconLabelPill(icon: ImageVector, label: String, modifier: Modifier, onClick: () -> Unit) {
                val colors = LocalAppColors.current
                val shape = CornerShape(13f)
                // Clip comes before border and pressable, so the 1 dp outline is drawn along the
                // rounded shape with 13 of CornerShape's units.
                Row(
                    modifier = modifier.height(38.dp).clip(shape).border(1.dp, colors.pillOutline, shape).pressable(onClick),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = colors.textSecondary)
                    Spacer(Modifier.size(6.dp))
                    Text(label, color = colors.textSecondary, fontSize = 12.sp, fontWeight = g3.k_2.e)
                }
            }

            /**
             * A small surface-coloured capsule with a fading status dot and the "searching for
             * GPS" text. It takes no input and shows the same thing whenever it is composed.
             */
            @Composable
            fun GpsSearchingBadge() {
                val colors = LocalAppColors.current
                // The transition is remembered, so the animation keeps running across
                // recompositions for as long as the badge stays on screen.
                val transition = rememberInfiniteTransition()
                // The dot fades from full to 30% opacity over 900 ms, then jumps back and repeats.
                val dotAlpha by transition.animateFloat(1.0f, 0.3f, infiniteRepeatable(tween(900), RepeatMode.Restart))
                Row(
                    modifier = Modifier.clip(CircleShape).background(colors.surface).border(1.dp, colors.outline, CircleShape)
                        .padding(horizontal = 10.dp, vertical = 7.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Alpha is applied before clip and background, so the dot's whole fill fades
                    // with dotAlpha.
                    Box(Modifier.size(7.dp).alpha(dotAlpha).clip(CircleShape).background(colors.statusDot))
                    Text(
                        Strings.text("home_gps_searching"),
                        color = colors.textPrimary,
                        fontSize = 12.sp,
                        fontWeight = g3.k_2.e,
                        style = c3.n0_2.a(LocalTextStyle.current, 0L, null, null, 0L, 0L, null, 16777151)
                    )
                }
            }

            @Composable
            fun HomeHeader(onProfileClick: () -> Unit) {
                val colors = LocalAppColors.current
                // This row gets no modifier, so its width comes from where HomeHeader is placed.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the title all the width left over after the badge and the
                    // button. A long title is then cut to one line with an ellipsis instead of
                    // pushing those two out of the row.
                    Text(
                        Strings.text("home_app_title"),
                        modifier = Modifier.weight(1.0f),
                        color = colors.textPrimary,
                        fontSize = 22.sp,
                        fontWeight = g3.k_2.y,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    GpsSearchingBadge()
                    // The profile button's content description reuses the "profile_title" text,
                    // and the button's click goes straight to onProfileClick.
                    RoundIconButton(personIcon(), Strings.text("profile_title"), size = 36, iconSize = 19, onClick = onProfileClick)
                }
            }

            /**
             * summary and layers are null until loaded, which gives zero stats and the
             * placeholder. position is only passed through to MapPreview.
             */
            @Composable
            fun HeroCard(summary: HomeSummary?, layers: MapLayers?, weekWalks: Int, position: GeoPoint?, onClick: () -> Unit) {
                val colors = LocalAppColors.current
                val shape = CornerShape(20f)
                // The map is drawn only when at least one of the three layers has a shape.
                // Otherwise a placeholder icon and text are shown.
                val hasMap = listOf(layers?.primaryLayer, layers?.secondaryLayer, layers?.extraLayer)
                    .any { it != null && !it.shapes.isEmpty() }
                // The card is fixed at 240 dp high. The matchParentSize children below take
                // exactly this box, and they don't change its measured size.
                Box(
                    modifier = Modifier.fillMaxWidth().height(240.dp).clip(shape).background(colors.surface).border(1.dp, colors.outline, shape)
                ) {
                    if (hasMap) {
                        // All three layers are passed even when only some of them have shapes;
                        // hasMap only decides whether the preview is drawn at all.
                        MapPreview(layers?.primaryLayer, layers?.secondaryLayer, layers?.extraLayer, position, colors.mapBase, Modifier.matchParentSize())
                        // A 138 dp band, placed with r1.c_2.z. Its gradient runs from transparent,
                        // through HeroScrim at 55% at 0.42 of its height, to HeroScrim at 97%, so
                        // the stats text stays readable over the map.
                        Box(
                            Modifier.align(r1.c_2.z).fillMaxWidth().height(138.dp).background(
                                Brush.verticalGradient(
                                    0.0f to Color.Transparent,
                                    0.42f to AppColors.HeroScrim.copy(alpha = 0.55f),
                                    1.0f to AppColors.HeroScrim.copy(alpha = 0.97f)
                                )
                            )
                        )
                    } else {
                        // The 34 dp bottom padding inside a centred box moves the visible
                        // placeholder up by half of that, 17 dp.
                        Column(
                            modifier = Modifier.align(Alignment.Center).padding(start = 16.dp, end = 16.dp, bottom = 34.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The placeholder icon is the accent colour at 70% opacity.
                            Icon(x0.a_2.c(), contentDescription = null, modifier = Modifier.size(36.dp), tint = colors.accent.copy(alpha = 0.7f))
                            Text(
                                Strings.text("home_hero_placeholder"),
                                color = colors.textSecondary,
                                fontSize = 13.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    Column(
                        modifier = Modifier.align(r1.c_2.y).padding(14.dp),
                        verticalArrangement = Arrangement.spacedBy(3.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = r1.c_2.D
                        ) {
                            // A missing summary or missing stats format as an area of 0.0. Over
                            // the map, the fixed on-map colours are used, matching the fixed
                            // scrim. Without a map, the theme's text colour is used.
                            Text(
                                ma.b_2.z(summary?.stats?.area ?: 0.0),
                                color = if (hasMap) AppColors.HeroTextOnMap else colors.textPrimary,
                                fontSize = 34.sp,
                                fontWeight = g3.k_2.y,
                                maxLines = 1,
                                style = c3.n0_2.a(LocalTextStyle.current, 0L, null, null, 0L, 0L, null, 16777151)
                            )
                            // The chip is left out entirely when there are no walks this week.
                            if (weekWalks > 0) {
                                WeekWalksChip(weekWalks, hasMap)
                            }
                        }
                        val territories = summary?.stats?.territories ?: 0
                        val subtitle: String
                        // For example, 3 territories and 0 steps give just the count label. 3
                        // territories and 12345 steps give the count label, then " · ", then "12
                        // 345", then the unit label for 12345 steps.
                        if (territories == 0) {
                            subtitle = Strings.text("home_hero_subtitle_empty")
                        } else {
                            val steps = summary?.stats?.steps ?: 0L
                            if (steps == 0L) {
                                subtitle = Strings.countLabel(territories, "territories")
                            } else {
                                val territoriesLabel = Strings.countLabel(territories, "territories")
                                // Digits are grouped with US rules and commas swapped for narrow
                                // no-break spaces, so 12345 becomes "12 345".
                                val stepsText = String.format(Locale.US, "%,d", steps).replace(',', '\u202f')
                                subtitle = territoriesLabel + " \u00b7 " + stepsText + " " + Strings.unitLabel("steps", steps)
                            }
                        }
                        // The subtitle is uppercased with the locale from Strings.current(), so
                        // casing follows the app's language rather than the device default. It is
                        // ellipsised at one line.
                        Text(
                            subtitle.uppercase(Strings.current().locale),
                            color = if (hasMap) AppColors.HeroSubtextOnMap else colors.textSecondary,
                            fontSize = 11.sp,
                            fontWeight = g3.k_2.d,
                            letterSpacing = 0.8.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // The chip sits in the top-start corner with a 10 dp inset. It is composed
                    // after the map and the scrim, so it draws above them.
                    MapLabelChip(Modifier.align(Alignment.TopStart).padding(10.dp))
                    // As the last child it sits above everything else in the card, so a tap
                    // anywhere reaches onClick.
                    Box(Modifier.matchParentSize().pressable(onClick))
                }
            }

            /**
             * A translucent label capsule with a small icon and the "my map" text. Its position
             * comes entirely from the caller's modifier.
             */
            @Composable
            fun MapLabelChip(modifier: Modifier) {
                val colors = LocalAppColors.current
                // RoundedCornerShape(50) means 50 percent corners, so the ends stay fully round at
                // any height.
                val shape = RoundedCornerShape(50)
                // The label background is drawn at 85% opacity, so the map shows faintly through
                // it.
                Row(
                    modifier = modifier.clip(shape).background(colors.labelBackground.copy(alpha = 0.85f)).border(1.dp, colors.outline, shape)
                        .padding(horizontal = 9.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(ma.b_2.F(), contentDescription = null, modifier = Modifier.size(12.dp), tint = colors.textSecondary)
                    Text(Strings.text("home_my_map_label"), color = colors.textSecondary, fontSize = 11.sp, fontWeight = g3.k_2.e)
                }
            }

            /**
             * A full-width 54 dp call-to-action filled with the accent brush, holding an icon and
             * the play text in the onAccent colour.
             */
            @Composable
            fun PlayButton(onClick: () -> Unit) {
                val colors = LocalAppColors.current
                val shape = CornerShape(16f)
                // The shadow comes before the clip, so the 10 dp glow, tinted with the accent at
                // 32% for both ambient and spot, is drawn around the shape rather than cut off by
                // it.
                Row(
                    modifier = Modifier.fillMaxWidth().height(54.dp)
                        .shadow(10.dp, shape, ambientColor = colors.accent.copy(alpha = 0.32f), spotColor = colors.accent.copy(alpha = 0.32f))
                        .clip(shape).background(colors.accentBrush()).pressable(onClick),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(j8.f_2.w0(), contentDescription = null, modifier = Modifier.size(22.dp), tint = colors.onAccent)
                    Spacer(Modifier.size(7.dp))
                    Text(Strings.text("home_play_button"), color = colors.onAccent, fontSize = 17.sp, fontWeight = g3.k_2.y)
                }
            }

            /**
             * onMap chooses a fixed on-map tint over the scrim, or the theme's accent otherwise.
             * The fill and the border use that tint at 16% and 40% opacity.
             */
            @Composable
            fun WeekWalksChip(count: Int, onMap: Boolean) {
                val tint: Color = if (onMap) {
                    AppColors.HeroChipOnMap
                } else {
                    LocalAppColors.current.accent
                }
                val shape = RoundedCornerShape(50)
                // The first padding, placed before clip, acts as an 8 dp margin below the chip.
                // The last padding, placed after border, is inner spacing around the icon and
                // text.
                Row(
                    modifier = Modifier.padding(bottom = 8.dp).clip(shape).background(tint.copy(alpha = 0.16f))
                        .border(1.dp, tint.copy(alpha = 0.4f), shape).padding(horizontal = 9.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(directionsWalkIcon(), contentDescription = null, modifier = Modifier.size(12.dp), tint = tint)
                    // count is inserted as plain digits into the "home_week_walks_chip" text, and
                    // HeroCard shows the chip only when the count is above zero.
                    Text(
                        Strings.format("home_week_walks_chip", count.toString()),
                        color = tint,
                        fontSize = 11.sp,
                        fontWeight = g3.k_2.f
                    )
                }
            }

            /**
             * A full-width tappable row: a tinted icon tile, a title and subtitle column, an
             * optional badge and a trailing icon. Clip comes before pressable and padding, so the
             * 12 dp inner padding lies inside the clickable, rounded area.
             */
            @Composable
            fun ActionRow(icon: ImageVector, tint: Color, title: String, subtitle: String, badge: Int, onClick: () -> Unit) {
                val colors = LocalAppColors.current
                val shape = CornerShape(16f)
                Row(
                    modifier = Modifier.fillMaxWidth().clip(shape).background(colors.surface.copy(alpha = 0.85f))
                        .border(1.dp, colors.outline, shape).pressable(onClick).padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 38 dp tile whose background is the row's tint at 16%, with the icon at
                    // full tint, centred at 20 dp.
                    Box(
                        modifier = Modifier.size(38.dp).clip(CornerShape(12f)).background(tint.copy(alpha = 0.16f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = tint)
                    }
                    // weight(1f) lets the text column take the width left after the tile, the
                    // badge and the trailing icon. The subtitle is then cut to one line with an
                    // ellipsis.
                    Column(
                        modifier = Modifier.weight(1.0f),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(title, color = colors.textPrimary, fontSize = 15.sp, fontWeight = g3.k_2.f)
                        Text(subtitle, color = colors.textSecondary, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    }
                    // Only a positive badge is shown; zero and negative counts leave no badge and
                    // no space for one.
                    if (badge > 0) {
                        Text(
                            badge.toString(),
                            modifier = Modifier.clip(CircleShape).background(colors.badgeBackground).padding(horizontal = 8.dp, vertical = 3.dp),
                            color = colors.textPrimary,
                            fontSize = 12.sp,
                            fontWeight = g3.k_2.f,
                            style = c3.n0_2.a(LocalTextStyle.current, 0L, null, null, 0L, 0L, null, 16777151)
                        )
                    }
                    // The trailing icon is drawn in the muted text colour and doesn't depend on
                    // any argument.
                    Icon(j8.f_2.u0(), contentDescription = null, modifier = Modifier.size(22.dp), tint = colors.textMuted)
                }
            }
