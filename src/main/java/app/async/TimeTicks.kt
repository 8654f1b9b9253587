/*
 * Computes chart axis ticks: day-aligned UTC epoch millis between two instants, evenly spaced
 * numeric values up to a maximum, and ISO day strings parsed to start-of-day or start-of-week
 * millis. ticksBetween picks a TickUnit from the day span, snaps the start date to that unit and
 * its step, then walks forward to the end date. Both parsers return 0 when the day string does not
 * parse.
 */
package app.async

import app.network.dto.AreaHistoryDay
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import kotlin.math.floor
import kotlin.math.log10

object TimeTicks {
  fun ticksBetween(startMillis: Long, endMillis: Long): List<Long> {
    // An empty or reversed range yields just the start instant.
    if (endMillis <= startMillis) return listOf(startMillis)
    var startDate = LocalDate.ofEpochDay(Math.floorDiv(startMillis, 86_400_000L))
    val endDate = LocalDate.ofEpochDay(Math.floorDiv(endMillis, 86_400_000L))
    // A same-day range still counts as one day.
    val days = ChronoUnit.DAYS.between(startDate, endDate).coerceAtLeast(1)
    val unit = TickUnit.entries.firstOrNull { days <= it.factor * 3 } ?: TickUnit.entries.last()
    val (step, chronoUnit) = unit.step to unit.unit
    when (chronoUnit) {
      ChronoUnit.WEEKS -> startDate = startDate.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
      // Snaps to the next first of the month unless already on it, e.g. 15 March becomes 1 April.
      ChronoUnit.MONTHS -> startDate = with(startDate) {
        val first = withDayOfMonth(1)
        if (first.isBefore(this)) first.plusMonths(1) else first
      }
      ChronoUnit.YEARS -> startDate = with(startDate) {
        val first = withDayOfYear(1)
        if (first.isBefore(this)) first.plusYears(1) else first
      }
      else -> Unit
    }
    // Move forward until the date is aligned to a multiple of the step
    while (true) {
      val index = when (chronoUnit) {
        // Epoch day 3 is Sunday 1970-01-04, so weeks are counted from that Sunday as index 0.
        ChronoUnit.WEEKS -> Math.floorDiv(startDate.toEpochDay() - 3, 7L)
        ChronoUnit.MONTHS -> startDate.year * 12L + startDate.monthValue - 1
        ChronoUnit.YEARS -> startDate.year.toLong()
        else -> startDate.toEpochDay()
      }
      if (index % step == 0L) break
      startDate = startDate.plus(1, chronoUnit)
    }
    val out = ArrayList<Long>()
    var tick = startDate
    while (!tick.isAfter(endDate)) {
      val millis = tick.toEpochDay() * 86_400_000
      // Drops the first tick when its midnight falls before startMillis.
      if (millis in startMillis..endMillis) out.add(millis)
      tick = tick.plus(step, chronoUnit)
    }
    return out
  }
  fun parseStartOfDay(day: AreaHistoryDay): Long {
    return runCatching {
      LocalDate.parse(day.day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    }.getOrDefault(0L)
  }

  fun niceTickValues(maxValue: Double): List<Double> {
    if (maxValue <= 0.0) return emptyList()
    // For maxValue 100, raw is 33.3, mag 10 and r 3.33, so nice is 50 and the ticks are 50 and
    // 100.
    val raw  = maxValue / 3.0
    val mag  = Math.pow(10.0, floor(log10(raw)))
    val r    = raw / mag
    val nice = when {
      r < 1.5 -> 1.0
      r < 3.0 -> 2.0
      r < 7.0 -> 5.0
      else    -> 10.0
    } * mag
    val result = mutableListOf<Double>()
    var v = nice
    // The small tolerance keeps a tick equal to maxValue despite rounding.
    while (v <= maxValue + 1e-9 * nice) { result += v; v += nice }
    return result
  }

  fun parseStartOfWeek(day: AreaHistoryDay): Long {
    return runCatching {
      LocalDate.parse(day.day)
          .with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.SUNDAY))
          .atStartOfDay(ZoneOffset.UTC)
          .toInstant()
          .toEpochMilli()
    }.getOrDefault(0L)
  }

}
