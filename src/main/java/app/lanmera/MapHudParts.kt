/*
 * Supplies the map HUD's content bodies as callable objects. Each class holds its inputs, and its
 * invoke casts the composer it is given and runs a private composable lambda with the object
 * itself as the argument. This lets callers that only hold plain function types draw Compose
 * content. AreaProgressBar draws the progress fill inside a BoxWithConstraints scope. HudRowRef
 * uses its kind to choose between the pause banner and GpsAccuracyRow. HudGpsBanner shows either
 * the searching message or the weak-signal message.
 */
package app.lanmera

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.Localizer
import app.recording.RecordingSnapshot
import geo.AccuracyLevel
import hudkit.CachedIcons
import labels.PauseLabels
import shape.YTColors
import theme.success
import theme.warning
import tracking.PauseReason
import java.util.Locale

/**
 * The arguments are spread into format2, so they arrive as separate format arguments rather than
 * as one array.
 */
internal fun Localizer.format(key: String, vararg args: Any?): String = format2(key, *args)

/**
 * The Long is reinterpreted as Compose's packed ULong colour, so YTColors values must already be
 * in that packed form; a plain ARGB int would not give the same colour.
 */
private fun c(packed: Long) = Color(packed.toULong())

/** The progress bar's fill inside its track (HudMetrics' BoxWithConstraints): the part of the 100 m² minimum walked so far. */
class AreaProgressBar(val progress: Float, val colors: YTColors) : (Any?, Any?, Any?) -> Any? {
    // The scope is passed to ConstrainedBox as a BoxWithConstraintsScope and the composer is cast,
    // so callers must pass exactly those types. The incoming changed value is dropped and 0 is
    // passed instead.
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        (areaBar as ComposableLambda).invoke(scope, this, composer as Composer, 0)
}

private val areaBar: @Composable (BoxWithConstraintsScope, AreaProgressBar) -> Unit = { scope, bar ->
    scope.ConstrainedBox(bar.progress, bar.colors)
}

/**
 * Kind 21: the pause banner's content (why the recording is paused). Kind 22: GpsAccuracyRow's restart.
 */
class HudRowRef private constructor(val kind: Int, val colors: YTColors?, val reason: PauseReason?, val snapshot: RecordingSnapshot?,
                                    val changed: Int, val modifier: Modifier?) : (Any?, Any?) -> Any? {
    /**
     * This is the pause-banner form, which leaves snapshot and modifier null. It only works with
     * kind 21, because the other branch reads both with !!.
     */
    constructor(kind: Int, colors: YTColors, reason: PauseReason) : this(kind, colors, reason, null, 0, null)
    /**
     * This is the GPS-row form, which leaves colors and reason null. It must not use kind 21,
     * because the pause banner reads both with !!.
     */
    constructor(snapshot: RecordingSnapshot, changed: Int, kind: Int, modifier: Modifier) : this(kind, null, null, snapshot, changed, modifier)

    /**
     * The force argument is ignored. In the GPS branch the stored changed value gets bit 0 set, so
     * 0 becomes 1 and 4 becomes 5.
     */
    override fun invoke(composer: Any?, force: Any?): Any? = when (kind) {
        21 -> (pauseBanner as ComposableLambda).invoke(this, composer as Composer, 0)
        else -> GpsAccuracyRow(snapshot!!, modifier!!, composer as Composer, changed or 1)
    }
}

private val pauseBanner: @Composable (HudRowRef) -> Unit = { row ->
    val colors = row.colors!!
    Row(Modifier.padding(horizontal = 12.dp, vertical = 10.dp), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
        // Uses the same warning icon as the GPS banner, drawn slightly smaller (17 dp against 18).
        Icon(CachedIcons.getWarnIcon(), null, Modifier.size(17.dp), tint = c(colors.warning))
        // The text is PauseLabels' wording for the stored reason; the reason must be non-null.
        Text(PauseLabels.describe(row.reason!!), color = c(colors.textPrimary), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** The weak or missing GPS banner's content: title and what to expect (GpsAccuracyRow). */
class HudGpsBanner(val level: AccuracyLevel, val colors: YTColors, val snapshot: RecordingSnapshot?, val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * As with HudRowRef, the force argument is unused and the lambda gets changed set to 0.
     */
    override fun invoke(composer: Any?, force: Any?): Any? = (gpsBanner as ComposableLambda).invoke(this, composer as Composer, 0)
}

/**
 * Worked cases for accuracy: null or 0.0 shows the searching title and the wait-for-fix line. A
 * value of 35.4 shows the weak title, and the detail receives "35" (no decimals, US locale)
 * followed by "50".
 */
private val gpsBanner: @Composable (HudGpsBanner) -> Unit = { banner ->
    val accuracy = banner.snapshot?.gpsAccuracy
    // No accuracy yet means the receiver is still searching for a fix.
    val searching = accuracy == null || accuracy <= 0.0
    Column(Modifier.padding(horizontal = 12.dp, vertical = 10.dp), Arrangement.spacedBy(3.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon and the title sit on one row, spaced 9 dp apart and centred vertically.
            Icon(CachedIcons.getWarnIcon(), null, Modifier.size(18.dp), tint = c(banner.colors.warning))
            Text(Localizer.getString2(if (searching) "hud_gps_searching" else "hud_gps_weak_title"),
                color = c(banner.colors.textPrimary), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
        // The detail line uses the text colour at 75% alpha, so it reads as secondary to the title
        // above it.
        Text(
            if (searching) Localizer.getString2("hud_gps_wait_fix")
            else Localizer.format2("hud_gps_accuracy_detail", String.format(Locale.US, "%.0f", accuracy), "50"),
            color = c(banner.colors.textPrimary).copy(alpha = 0.75f), fontSize = 11.5.sp,
        )
    }
}
