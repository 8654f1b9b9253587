/*
 * Draws the statistics screen: mode tabs, the pull-to-refresh content, the gains-and-losses chart,
 * the totals card and the game picker. StatsScreen reads the view model's flows and chooses one
 * AreaHistoryResponse: the personal history, or the selected game's history. It keeps the selected
 * bar as a start-of-day time and finds the matching day from it. Most public composables forward
 * to a StatsPanels entry that takes the Composer explicitly. That entry wraps a restart group
 * around a stored lambda, and the lambda calls the private body. ChartSection turns the history
 * into a time window and daily bars, and DayRow prints the chosen day's numbers.
 */
package app.stats.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.async.ChartMode
import app.async.ComposeLambda
import app.async.ComposeRunner
import app.async.ContentInvoker
import app.async.ContentLambda
import app.async.DispatchLambda
import app.async.FlowRunner
import app.async.LayoutLambda
import app.async.ScreenLambda
import app.async.DeltaBucket
import app.async.FlingLambda
import app.async.Period
import app.async.PeriodViewModel
import app.async.ProgressToValueCallback
import app.async.RangeMapper
import app.async.StatsRowRenderer
import app.async.TimeTicks
import app.async.chartDrawer
import app.async.refreshScreenContent
import app.localization.Localizer
import app.network.dto.AreaHistoryDay
import app.network.dto.AreaHistoryResponse
import app.network.dto.MeStats
import shape.SmoothCornerShape
import shape.YTColorSchemes
import ui.stats.clickableModifier
import ui.stats.showGamePicker
import ui.stats.showTopBar
import java.util.Locale
import kotlin.math.max

/**
 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. It sets the chart's window edges and
 * snaps a pressed time to its day.
 */
private const val DAY_MS = 86_400_000L

/**
 * Reinterprets the Long's bits as the packed ULong that Compose's Color holds, so the palette's
 * Long fields become colours without any conversion.
 */
private fun color(packed: Long) = Color(packed.toULong())

/** The statistics route: chart mode tabs, then the pull-to-refresh content of [refreshScreenContent]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatsScreen(onBack: () -> Unit, vm: PeriodViewModel) {
    val colors = YTColorSchemes.colorProvider.current
    // chartMode, period and selectedGameId copy the view model's value only on first composition.
    // Here chartMode changes only through the tab callback, and selectedGameId through the
    // collector below.
    val chartMode = remember { mutableStateOf(vm.chartMode.value) }
    val period = remember { mutableStateOf(vm.period.value) }
    // Start of the selected bar's day, or null when no bar is pressed.
    val selectedBarTime = remember { mutableStateOf<Long?>(null) }
    val showGamePicker = remember { mutableStateOf(false) }
    val selectedGameId = remember { mutableStateOf(vm.selectedGameId.value) }
    // Keyed on vm, so the collector restarts if the view model instance changes. It keeps the
    // picker's choice in step with vm.selectGame.
    LaunchedEffect(vm) { vm.selectedGameId.collect { selectedGameId.value = it } }
    val personal = vm.personalHistory.collectAsState()
    val histories = vm.gameHistories.collectAsState()
    val games = vm.games.collectAsState()
    // Null when the chosen game's history is not in the map yet or no game is selected; this value
    // is passed to the refresh content.
    val item: AreaHistoryResponse? =
        if (chartMode.value == ChartMode.Personal) personal.value else histories.value[selectedGameId.value]
    // Searches only item.days for the day whose start equals the stored bar time; null if nothing
    // matches.
    val selectedDay = selectedBarTime.value?.let { time -> item?.days?.firstOrNull { TimeTicks.parseStartOfDay(it) == time } }
    Column(Modifier.fillMaxSize().background(colors.backgroundGradient())) {
        showTopBar(title = Localizer.getString2("stats_title"), onBack = onBack)
        // Switching mode clears the bar selection, since that day's time belongs to the other
        // history.
        ScopeTabs(chartMode.value, { mode ->
            chartMode.value = mode
            vm.viewModeState.value = mode
            selectedBarTime.value = null
        })
        // The refresh is launched on the view model's scope, so it keeps running if this
        // composition leaves.
        PullToRefreshBox(
            isRefreshing = vm.isRefreshing.collectAsState().value,
            onRefresh = { vm.viewModelScope.launch(block = FlowRunner(vm, 5)) },
            modifier = Modifier.fillMaxSize(),
            content = refreshScreenContent(
                period, LocalHapticFeedback.current, vm, item, selectedDay, selectedBarTime, chartMode,
                vm.personalLoaded.collectAsState(), games, vm.gamesLoaded.collectAsState(), selectedGameId,
                showGamePicker, vm.loadedGameIds.collectAsState(), vm.profile.collectAsState(),
            ),
        )
    }
    // The picker stays open while the flag is set. Picking a game and dismissing both clear the
    // flag.
    if (showGamePicker.value) {
        // Null when the selected id is missing from the loaded games.
        val selectedName = games.value.firstOrNull { it.id == selectedGameId.value }?.name
        showGamePicker(
            games.value,
            selectedGameId.value,
            { id ->
                vm.selectGame(id)
                showGamePicker.value = false
            },
            { showGamePicker.value = false },
            selectedName,
        )
    }
}

/** A segmented row: one cell per item, drawn by [render], the selected one filled. */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T : Any> SegmentedBar(items: List<T>, selection: T, onSelect: (T) -> Unit, render: @Composable (Any, Boolean) -> Unit) =
    StatsPanels.SegmentedBar(items, selection, 0f, 0f, 0f, onSelect as (Any?) -> Unit, null, render as ComposableLambda, currentComposer, 0, 0b1011100)

/** [SegmentedBar]'s body: [height] 0 wraps the cells, [spacing] is the gap and inset, [corner] the outer radius. */
@Composable
private fun SegmentedRow(
    items: List<*>, selection: Any?, height: Float, spacing: Float, corner: Float, onSelect: (Any?) -> Unit, modifier: Modifier,
    render: ComposableLambda,
) {
    // Row width is split evenly by weight. With height 0 each cell takes 7 dp of vertical padding;
    // otherwise the cells fill the fixed height.
    val colors = YTColorSchemes.colorProvider.current
    // The same spacing is both the outer padding and the gap between cells, so the inset matches
    // the gaps.
    Row(
        modifier.fillMaxWidth().then(if (height > 0f) Modifier.height(height.dp) else Modifier)
            .clip(SmoothCornerShape(corner.dp)).background(color(colors.fillSubtle)).padding(spacing.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing.dp),
    ) {
        // Cells follow the list order; the selected cell is the one equal to selection.
        for (item in items) {
            val selected = item == selection
            // The inner radius is corner minus spacing, so each cell's curve sits concentric with
            // the outer one. With the defaults that is 12 − 3 = 9 dp. A null item throws at the
            // render call.
            Box(
                Modifier.weight(1f).clip(SmoothCornerShape((corner - spacing).dp))
                    .background(if (selected) color(colors.surface) else Color.Transparent)
                    .clickableModifier { onSelect(item) }
                    .then(if (height > 0f) Modifier.fillMaxHeight() else Modifier.padding(vertical = 7.dp)),
                contentAlignment = Alignment.Center,
            ) { render.invoke(item!!, selected, currentComposer, 0) }
        }
    }
}

/**
 * Tabs over every ChartMode entry, in entries order, with 16 dp horizontal and 6 dp vertical
 * inset.
 */
@Composable
fun ScopeTabs(scope: ChartMode, onSelect: (ChartMode) -> Unit) {
    val colors = YTColorSchemes.colorProvider.current
    Box(Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
        val renderer = StatsRowRenderer(colors, 1)
        // SegmentedBar's top-level call passes mask 0b1011100, so the tabs use the default height,
        // spacing, corner and modifier.
        SegmentedBar(ChartMode.entries, scope, onSelect) { item, selected -> renderer(item, selected) }
    }
}

/**
 * Forwards to the StatsPanels entry with changed 0, so the group decides to run only from its
 * arguments.
 */
@Composable
fun PeriodSelector(period: Period, onPeriodChange: (Period) -> Unit) = StatsPanels.PeriodSelector(period, onPeriodChange, currentComposer, 0)

/**
 * One segment for each Period entry. Selecting one hands the Period to onPeriodChange.
 */
@Composable
private fun PeriodBar(period: Period, onPeriodChange: (Period) -> Unit) {
    val renderer = StatsRowRenderer(YTColorSchemes.colorProvider.current, 0)
    SegmentedBar(Period.entries, period, onPeriodChange) { item, selected -> renderer(item, selected) }
}

/** The row that opens the game picker, showing the selected game's name. */
@Composable
fun GameSelector(title: String?, onClick: () -> Unit) = StatsPanels.GameSelector(title, onClick, currentComposer, 0)

/**
 * A card that fills the width. The title takes the free space and stays on one line, so the
 * chevron keeps its place.
 */
@Composable
private fun SelectorRow(title: String?, onClick: () -> Unit) {
    val colors = YTColorSchemes.colorProvider.current
    Row(
        Modifier.fillMaxWidth().clip(SmoothCornerShape(12.dp)).background(color(colors.surface))
            .border(1.dp, color(colors.hairline), SmoothCornerShape(12.dp))
            .clickableModifier(onClick).padding(horizontal = 14.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no selected game name, the picker's own title string is shown instead.
        Text(
            title ?: Localizer.getString2("stats_game_picker_title"),
            Modifier.weight(1f),
            color = color(colors.textPrimary),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
        )
        Icon(Icons.Filled.ExpandMore, null, Modifier.size(20.dp), tint = color(colors.textSecondary))
    }
}

/**
 * A localized line centred in 48 dp of vertical padding. The loading, empty and no-games states
 * all use it.
 */
@Composable
private fun StateMessage(key: String) {
    Box(Modifier.fillMaxWidth().padding(vertical = 48.dp), contentAlignment = Alignment.Center) {
        Text(Localizer.getString2(key), color = color(YTColorSchemes.colorProvider.current.textSecondary), fontSize = 14.sp)
    }
}

/**
 * Goes through StatsPanels.LoadingState, which shows the stats_loading key.
 */
@Composable
fun LoadingPlaceholder() = StatsPanels.LoadingState(0, currentComposer)

/**
 * The only state message here that calls StateMessage directly, without a restart group of its
 * own.
 */
@Composable
fun NoDataMessage() = StateMessage("stats_no_data")

/**
 * Goes through StatsPanels.NoGamesState, which shows the stats_no_games key.
 */
@Composable
fun NoGamesMessage() = StatsPanels.NoGamesState(0, currentComposer)

/** The player's totals from me.php, below the personal chart. */
@Composable
fun PersonalSummary(stats: MeStats?) = StatsPanels.AllTimeSummary(stats, currentComposer, 0)

/**
 * A null stats object shows zeros in every row rather than hiding the card.
 */
@Composable
private fun TotalsCard(stats: MeStats?) {
    val colors = YTColorSchemes.colorProvider.current
    Column(
        Modifier.fillMaxWidth().clip(SmoothCornerShape(16.dp)).background(color(colors.surface))
            .border(1.dp, color(colors.hairline), SmoothCornerShape(16.dp)).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SummaryRow("stats_total_area", areaText(stats?.totalAreaSqM ?: 0.0))
        SummaryRow("stats_walks", (stats?.tracksCount ?: 0).toString())
        // Metres shown as kilometres to one decimal in Locale.US, so the separator is always a
        // dot. For example, 12,345 m becomes "12.3 km".
        SummaryRow("stats_distance", String.format(Locale.US, "%.1f km", (stats?.totalDistanceM ?: 0.0) / 1000))
        SummaryRow("stats_games", (stats?.gamesCount ?: 0).toString())
    }
}

@Composable
private fun SummaryRow(key: String, value: String) {
    val colors = YTColorSchemes.colorProvider.current
    Row(Modifier.fillMaxWidth()) {
        Text(Localizer.getString2(key), Modifier.weight(1f), color = color(colors.textSecondary), fontSize = 13.sp)
        Text(value, color = color(colors.textPrimary), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * From 1,000,000 m² up, the value is shown in km² with two decimals: 2,500,000 becomes "2.50 km²".
 * Below that, it is rounded to whole m²: 1,234.4 becomes "1234 m²".
 */
private fun areaText(sqM: Double): String =
    if (sqM >= 1_000_000) String.format(Locale.US, "%.2f km²", sqM / 1_000_000) else String.format(Locale.US, "%.0f m²", sqM)

/** Bar colours of [chartDrawer]. */
class ChartColors(val gridColor: Color, val zeroLineColor: Color, val markerColor: Color, val gainedColor: Color, val lostColor: Color)

/** Vertical lines at [times] and horizontal lines at [values] (0 at the top of [values]' range is the caller's). */
fun DrawScope.drawGrid(axis: RangeMapper, times: List<Long>, values: List<Double>, height: Float, color: Color) {
    // Each time becomes an x position through axis and gets a 1 dp line down the full height.
    for (t in times) drawLine(color, Offset(axis.positionOf(t), 0f), Offset(axis.positionOf(t), height), 1.dp.toPx())
    for (v in values) {
        // values are already y pixel positions, not data values. Any outside 0..height get no
        // line.
        val y = v.toFloat()
        if (y in 0f..height) drawLine(color, Offset(0f, y), Offset(size.width, y), 1.dp.toPx())
    }
}

/**
 * The day marker is 1.5 dp wide, heavier than the 1 dp grid lines.
 */
fun DrawScope.drawDayMarker(x: Float, height: Float, color: Color) = drawLine(color, Offset(x, 0f), Offset(x, height), 1.5.dp.toPx())

/** The stats file class as its callers name it: the route's entry in the compiled shape and the chart's axis helpers. */
object StatsPanels {
    /**
     * A restart group in the compiled shape: runs [content] when [changed] forces it or an argument changed, and has the
     * runtime recompose it through [restart], the first commit's restart lambda of that panel (app/async).
     */
    private fun group(composer: Composer, key: Int, changed: Int, args: Array<Any?>, restart: (Any?, Any?) -> Any?, content: (Composer) -> Unit) {
        // The body runs when bit 0 of changed forces it, when the composer is not skipping, or
        // when any argument changed.
        val c = composer.startRestartGroup(key)
        var run = changed and 1 != 0 || !c.skipping
        // changed() is called for every argument even after run is already true, so each pass
        // records the same slots in the same order.
        for (arg in args) if (c.changed(arg)) run = true
        // On a skip, the composer keeps the previous output of the group.
        if (run) content(c) else c.skipToGroupEnd()
        // endRestartGroup returns null when nothing inside needs a restart. Otherwise the restart
        // object is handed the next composer and flags on each recomposition.
        c.endRestartGroup()?.updateScope { next, flags -> restart(next, flags) }
    }

    // Each stored lambda wraps one private body. Its entry below casts it to ComposableLambda and
    // invokes it with the composer and flags 0.
    private val selectorRow: @Composable (String?, () -> Unit) -> Unit = { title, onClick -> SelectorRow(title, onClick) }
    private val periodBar: @Composable (Period, (Period) -> Unit) -> Unit = { period, onChange -> PeriodBar(period, onChange) }
    private val totals: @Composable (MeStats?) -> Unit = { stats -> TotalsCard(stats) }
    private val message: @Composable (String) -> Unit = { key -> StateMessage(key) }
    private val chart: @Composable (AreaHistoryResponse, ChartMode, Period, AreaHistoryDay?, (Period) -> Unit, (Long?) -> Unit) -> Unit =
        { item, mode, period, day, onPeriod, onBar -> ChartSection(item, mode, period, day, onPeriod, onBar) }
    // Reached from SegmentedBar, whose mask bits 4, 8, 16 and 64 swap height, spacing, corner and
    // modifier for 0, 3, 12 and Modifier. The top-level call passes 0b1011100 = 92 = 4 + 8 + 16 +
    // 64, so all four defaults apply: cells wrap, a 3 dp gap and a 12 dp corner.
    private val segmentedRow: @Composable (List<*>, Any?, Float, Float, Float, (Any?) -> Unit, Modifier, Any) -> Unit =
        { items, selection, height, spacing, corner, onSelect, modifier, render ->
            SegmentedRow(items, selection, height, spacing, corner, onSelect, modifier, render as ComposableLambda)
        }
    private val dayRow: @Composable (AreaHistoryDay?, AreaHistoryResponse, Boolean) -> Unit = { day, item, personal -> DayRow(day, item, personal) }

    /** A suspend body's resume value: its failure is thrown (the stdlib's throwOnFailure, as app/dispatch/TaskCoroutine calls it). */
    @JvmStatic
    fun throwIfError(result: Any?) {
        // Result is an inline class, so Result.success keeps result as it is. exceptionOrNull then
        // returns the exception only when result is already a boxed Result failure, and that
        // exception is thrown; any other value returns normally.
        Result.success(result).exceptionOrNull()?.let { throw it }
    }

    /** [GameSelector] in the compiled shape; restarts through ContentLambda 0. */
    @JvmStatic
    fun GameSelector(title: String?, onClick: () -> Unit, composer: Composer, changed: Int) =
        group(composer, 1_364_930_108, changed, arrayOf(title, onClick), ContentLambda(title, onClick, changed, 0)) {
            (selectorRow as ComposableLambda).invoke(title, onClick, it, 0)
        }

    /**
     * [SegmentedBar] in the compiled shape; bits of [mask] mark defaults (height 2: wrap the cells, spacing 3: 3 dp,
     * cornerRadius 4: 12 dp, modifier 6); restarts through ContentInvoker.
     */
    @JvmStatic
    fun SegmentedBar(
        items: List<*>, selection: Any?, height: Float, spacing: Float, cornerRadius: Float, onSelect: (Any?) -> Unit,
        modifier: Modifier?, content: ComposableLambda, composer: Composer, changed: Int, mask: Int,
    ) = group(
        composer, 1_872_553_403, changed, arrayOf(items, selection, height, spacing, cornerRadius, onSelect, modifier, content),
        ContentInvoker(items, selection, height, spacing, cornerRadius, onSelect, modifier, content, changed, mask),
    ) {
        (segmentedRow as ComposableLambda).invoke(
            items, selection, if (mask and 4 == 0) height else 0f, if (mask and 8 == 0) spacing else 3f,
            if (mask and 16 == 0) cornerRadius else 12f, onSelect, if (mask and 64 == 0) modifier ?: Modifier else Modifier, content, it, 0,
        )
    }

    /** [PeriodSelector] in the compiled shape; restarts through ComposeRunner 0. */
    @JvmStatic
    fun PeriodSelector(period: Period, onPeriodChange: (Period) -> Unit, composer: Composer, changed: Int) =
        group(composer, -1_046_587_232, changed, arrayOf(period, onPeriodChange), ComposeRunner(period, changed, 0, onPeriodChange)) {
            (periodBar as ComposableLambda).invoke(period, onPeriodChange, it, 0)
        }

    /** [PersonalSummary] in the compiled shape; restarts through ScreenLambda 0. */
    @JvmStatic
    fun AllTimeSummary(stats: MeStats?, composer: Composer, changed: Int) =
        group(composer, 617_052_944, changed, arrayOf(stats), ScreenLambda(stats, changed, 0)) {
            (totals as ComposableLambda).invoke(stats, it, 0)
        }

    /** [NoGamesMessage] in the compiled shape (flags first); restarts through DispatchLambda 1. */
    @JvmStatic
    fun NoGamesState(changed: Int, composer: Composer) =
        group(composer, -2_117_316_310, changed, emptyArray(), DispatchLambda(1)) { (message as ComposableLambda).invoke("stats_no_games", it, 0) }

    /** [LoadingPlaceholder] in the compiled shape (flags first); restarts through DispatchLambda 2. */
    @JvmStatic
    fun LoadingState(changed: Int, composer: Composer) =
        group(composer, 1_590_470_981, changed, emptyArray(), DispatchLambda(2)) { (message as ComposableLambda).invoke("stats_loading", it, 0) }

    /** [StatsChart] in the compiled shape; restarts through ComposeLambda 0. */
    @JvmStatic
    fun GainsLossesSection(
        item: AreaHistoryResponse, mode: ChartMode, period: Period, selectedDay: AreaHistoryDay?,
        onPeriodSelected: (Period) -> Unit, onBarSelected: (Long?) -> Unit, composer: Composer, changed: Int,
    ) = group(
        composer, -733_108_652, changed, arrayOf(item, mode, period, selectedDay, onPeriodSelected, onBarSelected),
        ComposeLambda(item, mode, period, selectedDay, onPeriodSelected, onBarSelected, changed, 0),
    ) { (chart as ComposableLambda).invoke(item, mode, period, selectedDay, onPeriodSelected, onBarSelected, it, 0) }

    /** The chart's day line (the selected day, else today) in the compiled shape; restarts through LayoutLambda 0. */
    @JvmStatic
    fun DayDetailRow(selectedDay: AreaHistoryDay?, item: AreaHistoryResponse, personal: Boolean, composer: Composer, changed: Int) =
        group(composer, 402_779_213, changed, arrayOf(selectedDay, item, personal), LayoutLambda(selectedDay, item, personal, changed, 0)) {
            (dayRow as ComposableLambda).invoke(selectedDay, item, personal, it, 0)
        }

    // A null vm is resolved with hiltViewModel inside the composition, scoped to the current
    // navigation entry.
    private val screen: @Composable (Any?, Any?) -> Unit = { onBack, vm ->
        @Suppress("UNCHECKED_CAST")
        StatsScreen(onBack as () -> Unit, vm as PeriodViewModel? ?: hiltViewModel())
    }

    /** The statistics route for a caller that passes the composer; a null [vm] comes from the route's graph. */
    @JvmStatic
    fun StatsScreen(onBack: () -> Any?, vm: PeriodViewModel?, composer: Composer, changed: Int) {
        (screen as ComposableLambda).invoke(onBack, vm, composer, changed)
    }

    // Forwards to drawDayMarker for callers that pass the DrawScope as an argument.
    @JvmStatic
    fun drawMarkerLine(scope: DrawScope, x: Float, height: Float, color: Color) = scope.drawDayMarker(x, height, color)

    /** Short ticks on the axes at each labelled position. */
    @JvmStatic
    fun drawAxisLabels(scope: DrawScope, map: RangeMapper, xLabels: List<Pair<Float, String>>, yLabels: List<Float>, h: Float, color: Color) {
        // Tick length is 4 dp in both directions, with line width 1 dp.
        with(scope) {
            // x ticks hang below the baseline h, from h down to h + 4 dp.
            for ((x, _) in xLabels) drawLine(color, Offset(x, h), Offset(x, h + 4.dp.toPx()), 1.dp.toPx())
            // y ticks start at the left edge and run 4 dp to the right.
            for (y in yLabels) drawLine(color, Offset(0f, y), Offset(4.dp.toPx(), y), 1.dp.toPx())
        }
    }
}

/**
 * The period switch, and the daily gains (up) and losses (down) of [item] over [period]; a press or
 * drag on the chart selects the bar under the finger ([onBarSelected] gets its day, or null when released).
 */
@Composable
fun StatsChart(
    item: AreaHistoryResponse,
    mode: ChartMode,
    period: Period,
    selectedDay: AreaHistoryDay?,
    onPeriodSelected: (Period) -> Unit,
    onBarSelected: (Long?) -> Unit,
) = StatsPanels.GainsLossesSection(item, mode, period, selectedDay, onPeriodSelected, onBarSelected, currentComposer, 0)

/**
 * Flow through this body: the period switch, then the window and bars, then the scale, then the
 * canvas with its press handling, then the day line.
 */
@Composable
private fun ChartSection(
    item: AreaHistoryResponse,
    mode: ChartMode,
    period: Period,
    selectedDay: AreaHistoryDay?,
    onPeriodSelected: (Period) -> Unit,
    onBarSelected: (Long?) -> Unit,
) {
    val colors = YTColorSchemes.colorProvider.current
    PeriodSelector(period, onPeriodSelected)
    // Today is appended to the past days so the current day gets a bar too.
    val days = item.days + item.today
    // end is exclusive: the start of today plus one day.
    val end = TimeTicks.parseStartOfDay(item.today) + DAY_MS
    // With a fixed period of n days, the window covers today and the n − 1 days before it; for 7
    // that is end − 7 × 86,400,000. Without one, the window starts at the earliest day, or one day
    // before end if there are none.
    val start = period.days?.let { end - it * DAY_MS } ?: (days.minOfOrNull { TimeTicks.parseStartOfDay(it) } ?: (end - DAY_MS))
    // One bucket per day at its start time, keeping only days inside [start, end).
    val bars = days.map { DeltaBucket(TimeTicks.parseStartOfDay(it), it.gainedSqM, it.lostSqM) }
        .filter { it.start in start until end }
    // The top of the scale is at least 1.0, so a chart with no gains still has a non-zero height.
    val maxValue = max(bars.maxOfOrNull { it.gained } ?: 0.0, 1.0)
    // The bottom is negative and reaches at least 10% of the top. With a largest gain of 500 and a
    // largest loss of 20, it is −50.
    val minValue = -max(bars.maxOfOrNull { it.lost } ?: 0.0, maxValue * 0.1)
    // Order of the colours: grid, zero line, marker, gained, lost.
    val chartColors = ChartColors(
        color(colors.hairline), color(colors.hairlineStrong), color(colors.textTertiary), color(colors.neon), color(colors.danger),
    )
    // The selected day's start, the same key that the pointer callback reports and StatsScreen
    // matches.
    val selected = selectedDay?.let { TimeTicks.parseStartOfDay(it) }
    // The gesture handler is keyed on start and end, so it restarts when the window moves. A time
    // t is snapped down with t − t mod DAY_MS: 3 × DAY_MS + 5,000,000 becomes 3 × DAY_MS. A null
    // on release passes through as null.
    Canvas(
        Modifier.fillMaxWidth().height(180.dp)
            .pointerInput(start, end) { awaitEachGesture(FlingLambda(ProgressToValueCallback({ t: Any? -> onBarSelected((t as Long?)?.let { it - it.mod(DAY_MS) }) }, start, end))) },
    ) {
        // Builds the drawing from the window, its ticks, the bars, the scale and the selected
        // time, then runs it on this DrawScope.
        chartDrawer(start, end, 0f, TimeTicks.ticksBetween(start, end), emptyList(), chartColors, selectedDay, bars, maxValue, minValue, DAY_MS, selected)
            .invoke(this)
    }
    // personal picks the accent colour of the day line.
    StatsPanels.DayDetailRow(selectedDay, item, mode == ChartMode.Personal, currentComposer, 0)
}

/** The selected day's (else today's) gains, losses and area, in the personal or the games accent. */
@Composable
private fun DayRow(selectedDay: AreaHistoryDay?, item: AreaHistoryResponse, personal: Boolean) {
    val colors = YTColorSchemes.colorProvider.current
    // Without a pressed bar, today's figures are shown.
    val day = selectedDay ?: item.today
    Row(Modifier.fillMaxWidth()) {
        Text(day.day, Modifier.weight(1f), color = color(colors.textSecondary), fontSize = 12.sp)
        // Reads as gains, losses and area, for example "+1234 m²  −56 m²  2.50 km²". The colour is
        // neon in personal mode and electric for games.
        Text(
            "+" + areaText(day.gainedSqM) + "  −" + areaText(day.lostSqM) + "  " + areaText(day.areaSqM),
            color = color(if (personal) colors.neon else colors.electric),
            fontSize = 12.sp,
        )
    }
}
