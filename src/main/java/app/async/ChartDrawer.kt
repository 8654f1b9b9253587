/*
 * Returns a draw lambda that maps time to x through RangeMapper and maps values to y linearly. The
 * value maxValue sits at the top and minValue sits at the bottom of the area above the axis
 * labels. The lambda paints the grid first, then the zero line and the optional day marker, and
 * then two bars per bucket. Later draws cover earlier ones, so the bars sit on top of the grid and
 * the zero line. Example: maxValue 10, minValue -5 and chartHeight 300 give range 15 and zeroY =
 * 10 / 15 * 300 = 200.
 */
package app.async

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.dp
import app.network.dto.AreaHistoryDay
import app.stats.ui.ChartColors
import app.stats.ui.drawDayMarker
import app.stats.ui.drawGrid
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.math.max

/**
 * Draws the bar chart: gains rise above the zero line, losses hang below it.
 * Bars other than [selectedTime] are dimmed while a bar is selected.
 */
internal fun chartDrawer(
    startMillis: Long,
    endMillis: Long,
    axisLabelHeight: Float,
    gridTimes: List<Long>,
    gridValues: List<Double>,
    colors: ChartColors,
    histories: AreaHistoryDay?,
    bars: List<DeltaBucket>,
    maxValue: Double,
    minValue: Double,
    bucketMillis: Long,
    selectedTime: Long?,
): DrawScope.() -> Unit = {
    val axis = RangeMapper(size.width, startMillis, endMillis)
    val chartHeight = size.height - axisLabelHeight
    drawGrid(axis, gridTimes, gridValues, chartHeight, colors.gridColor)
    val range = maxValue - minValue
    val zeroY = ((maxValue - 0.0) / range).toFloat() * chartHeight
    drawLine(
        color = colors.zeroLineColor,
        start = Offset(0f, zeroY),
        end = Offset(size.width, zeroY),
        strokeWidth = 1.dp.toPx(),
    )
    if (histories != null) {
        // An unparsable date falls back to the epoch.
        val markerMillis =
            runCatching {
                // Parses an ISO yyyy-MM-dd day and takes its UTC midnight as epoch milliseconds.
                LocalDate.parse(histories.day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            }.getOrDefault(0L)
        // The marker is drawn at the x of that midnight in the marker colour at half opacity.
        drawDayMarker(axis.positionOf(markerMillis), chartHeight, colors.markerColor.copy(alpha = 0.5f))
    }
    val radius = 2.dp.toPx()
    val cornerRadius = CornerRadius(radius, radius)
    for (bar in bars) {
        val time = bar.start
        val lost = bar.lost
        val x = axis.positionOf(time)
        // One bucket's width in pixels, found by mapping both ends of the bucket, so it follows
        // the axis scale.
        val slotWidth = axis.positionOf(time + bucketMillis) - x
        // Each bar fills 75% of its slot but is never thinner than 1dp; for example, a 20px slot
        // gives a 15px bar.
        val barWidth = max(0.75f * slotWidth, 1.dp.toPx())
        // Centres the bar in its slot; with the numbers above, left = x + (20 - 15) / 2 = x + 2.5.
        val left = (slotWidth - barWidth) / 2 + x
        // Without a selection every bar is opaque; with one, every other bar drops to 35% opacity.
        val alpha = if (selectedTime != null && time != selectedTime) 0.35f else 1f
        val gained = bar.gained
        if (gained > 0.0) {
            // In the example, gained 5 gives top = (10 - 5) / 15 * 300 = 100, so the bar spans
            // from 100 down to zeroY 200.
            val top = ((maxValue - gained) / range).toFloat() * chartHeight
            drawRoundRect(
                color = colors.gainedColor,
                topLeft = Offset(left, top),
                size = Size(barWidth, zeroY - top),
                cornerRadius = cornerRadius,
                style = Fill,
                alpha = alpha,
            )
        }
        // A loss is a positive amount drawn below the zero line.
        if (lost > 0.0) {
            // The bottom edge is the y of -lost; for example, lost 2 gives (10 + 2) / 15 * 300 =
            // 240, so the height is 240 - 200 = 40.
            drawRoundRect(
                color = colors.lostColor,
                topLeft = Offset(left, zeroY),
                size = Size(barWidth, ((maxValue - -lost) / range).toFloat() * chartHeight - zeroY),
                cornerRadius = cornerRadius,
                style = Fill,
                alpha = alpha,
            )
        }
    }
}
