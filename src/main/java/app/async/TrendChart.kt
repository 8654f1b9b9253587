/*
 * Paints an area trend chart onto a DrawScope: an x axis, horizontal grid lines with value labels,
 * axis labels through StatsPanels, a filled and stroked line through the points, an end dot and an
 * optional amber day marker. Values map to y as h minus value/maxValue times h, so 0 sits on the
 * axis and maxValue at the top. Time maps to x through RangeMapper over rangeStart..rangeEnd
 * across the plot width. leftInset is subtracted from the canvas width and baseline from its
 * height before anything is drawn, leaving room to the right for the value labels.
 */
package app.async

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp
import app.network.dto.AreaHistoryDay
import app.stats.ui.StatsPanels
import shape.YTColors
import java.time.LocalDate
import java.time.ZoneOffset

class TrendChart(
    val rangeStart: Long,
    val rangeEnd: Long,
    val leftInset: Float,
    val baseline: Float,
    val style: YTColors,
    val values: List<Double>,
    val xLabels: List<Pair<Float, String>>,
    val yLabels: List<Float>,
    val points: List<Pair<Long, Double>>,
    val endTime: Long,
    val annotationDate: AreaHistoryDay?,
    val labelLayouts: List<TextLayoutResult>,
    val labelGap: Float,
    val maxValue: Double,
) : (DrawScope) -> Unit {
    override operator fun invoke(canvas: DrawScope) {
        with(canvas) {
            val w: Float = size.width - leftInset
            val map = RangeMapper(w, rangeStart, rangeEnd)
            val h: Float = size.height - baseline
            val style2 = style
            // x axis
            drawLine(
                color = Color(style2.hairline.toULong()),
                start = Offset(0f, h),
                end = Offset(w, h),
                strokeWidth = 1.dp.toPx(),
            )
            // horizontal grid lines with their value labels to the right of the plot
            values.forEachIndexed { index, value ->
                val v: Float = h - (value / maxValue).toFloat() * h
                // With h of 200 and a value of maxValue/2, the y computed above is 200 - 0.5 * 200
                // = 100, the middle of the plot.
                drawLine(
                    color = Color(style2.hairline.toULong()),
                    start = Offset(0f, v),
                    end = Offset(w, v),
                    strokeWidth = 1.dp.toPx(),
                )
                // labelLayouts is indexed in step with values, so it needs at least as many
                // entries; each label is centred vertically on its line, labelGap past the plot's
                // right edge.
                val layout = labelLayouts[index]
                drawText(layout, topLeft = Offset(labelGap + w, v - layout.size.height / 2f))
            }
            StatsPanels.drawAxisLabels(canvas, map, xLabels, yLabels, h, Color(style2.hairline.toULong()))
            // path is the stroked line, and path2 is the same polyline but starts on the axis
            // below the first point so it can be closed into a fill area. points must be
            // non-empty, since the closing segment and the end dot both read points.last().
            val path = Path()
            val path2 = Path()
            points.forEachIndexed { index, (time, value) ->
                val x2 = map.positionOf(time)
                val y2 = h - (value / maxValue).toFloat() * h
                if (index == 0) {
                    path.moveTo(x2, y2)
                    path2.moveTo(x2, h)
                }
                path.lineTo(x2, y2)
                path2.lineTo(x2, y2)
            }
            // close the area under the line back down to the x axis
            path2.lineTo(map.positionOf(points.last().first), h)
            path2.close()
            // The fill fades from neon at 22% alpha at the top of the canvas to transparent at the
            // axis, whatever the line's height.
            drawPath(
                path2,
                Brush.verticalGradient(
                    listOf(Color(style2.neon.toULong()).copy(alpha = 0.22f), Color.Transparent),
                    startY = 0f,
                    endY = h,
                ),
            )
            drawPath(
                path,
                color = Color(style2.neon.toULong()),
                style = Stroke(width = 2.5.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
            )
            // The dot's x comes from endTime but its y from the last point's value, so it sits on
            // the line's end only when endTime equals that point's time.
            drawCircle(
                color = Color(style2.neon.toULong()),
                radius = 4.2.dp.toPx(),
                center = Offset(map.positionOf(endTime), h - (points.last().second / maxValue).toFloat() * h),
            )
            annotationDate?.let { areaHistoryDay: AreaHistoryDay ->
                // an unparsable date falls back to the epoch
                val time = runCatching {
                    LocalDate.parse(areaHistoryDay.day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                }.getOrDefault(0L)
                // The day is placed at UTC midnight, and the marker dot's height uses the day's
                // own areaSqM on the same maxValue scale, not a value taken from points.
                val x4: Float = map.positionOf(time)
                StatsPanels.drawMarkerLine(canvas, x4, h, Color(style2.amber.toULong()).copy(alpha = 0.5f))
                drawCircle(
                    color = Color(style2.amber.toULong()),
                    radius = 4.75.dp.toPx(),
                    center = Offset(x4, h - (areaHistoryDay.areaSqM / maxValue).toFloat() * h),
                )
            }
        }
    }
}
