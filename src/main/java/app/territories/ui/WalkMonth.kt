package app.territories.ui

import app.localization.Localizer as Strings
import app.walk.Walk
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId

/** A month of finished walks in the history, newest first. */
data class WalkMonth(val key: String, val label: String, val walks: List<Walk>)

/** The history's month groups (moved out of TerritoriesScreen, which calls it). */
fun monthGroups(walkList: List<Walk>, zone: ZoneId): List<WalkMonth> = run {
    val completedWalks = walkList.filter { it.status !in activeStatuses }
    val currentYear = YearMonth.now(zone).year
    // Walks are grouped by month in the device time zone. Months run newest first,
    // and walks within a month are also newest first.
    completedWalks.groupBy { YearMonth.from(Instant.ofEpochMilli(it.startedAt).atZone(zone)) }
        .toSortedMap(compareByDescending { it })
        .map { (month, monthWalks) ->
            val millis = month.atDay(1).atStartOfDay(zone).toInstant().toEpochMilli()
            // The year is left out for months in the current year.
            val label = Strings.formatDate(if (month.year == currentYear) "MMMM" else "MMMMyyyy", millis)
            WalkMonth(month.toString(), label, monthWalks.sortedByDescending { it.startedAt })
        }
}
