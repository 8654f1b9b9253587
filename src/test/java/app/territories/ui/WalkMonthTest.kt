/*
 * Checks monthGroups, which turns a walk list into month buckets in a given zone. Pending and
 * failed walks are left out, while rejected and uploaded ones are grouped. Months run newest
 * first, and so do walks within each month. Each group gets a key and a display label.
 */
package app.territories.ui

import android.app.Application
import app.walk.Walk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalkMonthTest {
    private val zone = ZoneId.systemDefault()

    /**
     * Builds a Walk whose timestamp is the given local time in the test's zone, so grouping by
     * local month is checked independently of UTC.
     */
    private fun walk(id: String, at: LocalDateTime, status: String = "uploaded") = Walk(
        id, at.atZone(zone).toInstant().toEpochMilli(), 100.0, 50.0, 10, true, status, null, null, emptyList(), null,
    )

    @Test fun finishedWalksGroupByLocalMonthNewestFirstAndActiveOnesStayOut() {
        val thisYear = YearMonth.now(zone).year
        val walks = listOf(
            walk("old", LocalDateTime.of(thisYear - 1, 3, 10, 12, 0)),
            walk("pending", LocalDateTime.of(thisYear, 1, 5, 12, 0), "pending"),
            walk("failed", LocalDateTime.of(thisYear, 1, 5, 13, 0), "failed"),
            walk("jan-early", LocalDateTime.of(thisYear, 1, 2, 9, 0), "rejected"),
            // Just after midnight local time: the month is the local one.
            walk("feb", LocalDateTime.of(thisYear, 2, 1, 0, 30)),
            walk("jan-late", LocalDateTime.of(thisYear, 1, 20, 9, 0)),
        )
        val months = monthGroups(walks, zone)
        // Keys are the year and a two-digit month; for example, the second month of this year
        // gives thisYear-02.
        assertEquals(listOf("$thisYear-02", "$thisYear-01", "${thisYear - 1}-03"), months.map { it.key })
        // jan-late comes before jan-early even though it appears later in the input, so order
        // within a month comes from the timestamps, not the list.
        assertEquals(listOf(listOf("feb"), listOf("jan-late", "jan-early"), listOf("old")), months.map { m -> m.walks.map { it.id } })
        // The year is shown only for past years.
        assertEquals("February", months[0].label)
        assertEquals("March ${thisYear - 1}", months[2].label)
    }
}
