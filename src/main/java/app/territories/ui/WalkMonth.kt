package app.territories.ui

import app.localization.Localizer
import app.walk.Walk
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId

// Walks that are still on their way to the server
val activeStatuses = setOf("pending", "uploading", "failed")

/** A month of finished walks in the history, newest first. */
data class WalkMonth(val key: String, val label: String, val walks: List<Walk>)

fun monthGroups(walkList: List<Walk>, zone: ZoneId): List<WalkMonth> {
    val completedWalks = walkList.filter { it.status !in activeStatuses }
    val currentYear = YearMonth.now(zone).year
    // Walks are grouped by month in the device time zone. Months run newest first,
    // and walks within a month are also newest first.
    return completedWalks.groupBy { YearMonth.from(Instant.ofEpochMilli(it.capturedAt).atZone(zone)) }
        .toSortedMap(compareByDescending { it })
        .map { (month, monthWalks) ->
            val millis = month.atDay(1).atStartOfDay(zone).toInstant().toEpochMilli()
            // The year is left out for months in the current year.
            val label = Localizer.formatDate(if (month.year == currentYear) "MMMM" else "MMMMyyyy", millis)
            WalkMonth(month.toString(), label, monthWalks.sortedByDescending { it.capturedAt })
        }
}
