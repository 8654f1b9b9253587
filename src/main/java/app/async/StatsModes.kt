package app.async

import java.time.temporal.ChronoUnit

/** Whose history the stats screen charts: the player's own, or one game's (also named StatsScope). */
enum class ChartMode(val labelKey: String) {
    Personal("stats_scope_personal"),
    Games("stats_scope_games"),
}

/** The time span the chart shows, ending today; [days] is null for the whole history (also named StatsPeriod). */
enum class Period(val labelKey: String, val days: Long?) {
    Week("stats_period_week", 7),
    Month("stats_period_month", 30),
    Year("stats_period_year", 365),
    All("stats_period_all", null),
}

/** Axis tick spacing: [step] [unit]s, chosen while the span is at most three times [factor] days. */
enum class TickUnit(val factor: Long, val step: Long, val unit: ChronoUnit) {
    Day(3, 1, ChronoUnit.DAYS),
    Week(7, 1, ChronoUnit.WEEKS),
    Month(31, 1, ChronoUnit.MONTHS),
    Quarter(92, 3, ChronoUnit.MONTHS),
    Year(366, 1, ChronoUnit.YEARS),
}
