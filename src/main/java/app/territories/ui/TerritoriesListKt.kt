/*
 * Shows the user's recorded walks as a screen with a totals header, a month-grouped list, an empty
 * state, a delete confirmation and an error dialog. TerritoriesScreen collects the walks, stats,
 * upload and error flows of WalkUploadViewModel into Compose state and hands the walks, the month
 * groups, the view model and two mutable states to MonthListContent to build the list. Setting the
 * shared selectedWalkState opens the delete dialog, and the dialog's confirm button calls
 * viewModel.delete. walkListItem wraps walkCard in a swipe box. walkCard combines ringPreview,
 * which projects polygon rings onto a small canvas, with statusIcon and a one-line summary.
 */
package app.territories.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.SyncProblem
import androidx.compose.material.icons.filled.Update
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.games.ui.MonthListContent
import shape.YTColorSchemes

import ui.stats.showTopBar as ScreenHeader
import ui.stats.clickableModifier as pressClickable

import area.AreaFormat.format as formatArea
import measure.Measures.distance as formatDistance

import geo.LatLng as GeoPoint

import app.localization.Localizer as Strings

import app.walk.Walk

import app.territories.ui.HistoryTheme as LocalAppColors

import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import java.util.Locale

import kotlin.math.cos
import kotlin.math.min

// Walks that are still on their way to the server
val activeStatuses = setOf("pending", "uploading", "failed")

/**
 * Shown only after the walks have loaded and the list is empty. The subtitle embeds
 * formatArea(100.0), the same formatter the cards use for walk areas.
 */
@Composable
fun emptyState() {
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            x0.a_2.c(),
            contentDescription = null,
            modifier = Modifier.size(38.dp),
            tint = colors.accent.copy(alpha = 0.7f)
        )
        Text(
            text = Strings.get("territories_list_empty_title"),
            color = colors.textPrimary,
            fontSize = 17.sp,
            fontWeight = g3.k_2.e,
            textAlign = TextAlign.Center
        )
        Text(
            text = Strings.format("territories_list_empty_subtitle", formatArea(100.0)),
            color = colors.textSecondary,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun TerritoriesScreen(
    onBack: () -> Unit,
    onOpenTrack: (Walk) -> Unit,
    viewModel: WalkUploadViewModel = hiltViewModel()
) {
    val colors = LocalAppColors.current
    // A null value means the walks have not loaded yet. The when below keeps that apart from an
    // empty list, so the empty state does not flash during loading.
    val walks by viewModel.walksFlow.collectAsState()
    val summary by viewModel.appSettingsFlow.collectAsState()
    // The id of the walk being uploaded, as the rows read it (MonthListContent's selection).
    val uploading = remember { mutableStateOf<Any?>(null) }
    // Copies each upload emission into a plain MutableState rather than using collectAsState, so
    // the state object itself can be passed down. Keying on viewModel restarts the collection if a
    // different view model is supplied.
    LaunchedEffect(viewModel) { viewModel.uploadState.collect { uploading.value = it } }
    val errorMessage by viewModel.errorState.collectAsState()
    // Kept as the state object so MonthListContent can write to it. The delegate on the next line
    // reads it here to open the delete dialog.
    val selectedWalkState = remember { mutableStateOf<Walk?>(null) }
    var selectedWalk by selectedWalkState
    // The Unit key runs the refresh once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.refresh() }
    val walkList = walks ?: emptyList()
    Column(
        Modifier.fillMaxSize().background(colors.backgroundBrush()),
    ) {
        val title = Strings.get("territories_list_title")
        val totals = summary?.stats
        val totalWalks = totals?.tracksCount ?: 0
        // Prefers the server's tracksCount when it is positive and otherwise falls back to the
        // loaded list. With null stats and 5 loaded walks, the label is built for 5.
        val walksLabel = Strings.countLabel(if (totalWalks > 0) totalWalks else walkList.size, "walks")
        val totalArea = totals?.totalAreaSqM ?: 0.0
        // The area suffix is added only when the summed area is above zero. Missing stats give
        // 0.0, so the subtitle is just the walk count.
        ScreenHeader(
            title = title,
            onBack = onBack,
            subtitle = if (totalArea > 0.0)
                Strings.format("territories_list_header_with_area", walksLabel, formatArea(totalArea))
            else
                walksLabel
        )
        when {
            // While loading, nothing is drawn under the header.
            walks == null -> {
            }

            walkList.isNotEmpty() -> {
                // Keeps only walks whose status is pending, uploading or failed. Uploaded and
                // rejected walks appear only in the month groups.
                val activeWalks = walkList.filter { it.status in activeStatuses }
                // Grouping is recomputed only when a new walkList instance arrives. It uses the
                // device's time zone at that moment, which decides which month a walk near
                // midnight falls into.
                val groups = remember(walkList) {
                    monthGroups(walkList, ZoneId.systemDefault())
                }
                // The waiting walks (a retry-all header, each row with its retry button, a hint), then each month's
                // label and walks: the first commit's list (MonthListContent 1, WalkItemContent 0 and 1).
                LazyColumn(
                    Modifier.fillMaxSize(),
                    content = MonthListContent(
                        ArrayList(activeWalks), groups, viewModel, onOpenTrack, uploading, selectedWalkState,
                        YTColorSchemes.colorProvider.current,
                    ) as LazyListScope.() -> Unit,
                )
            }

            else -> {
                emptyState()
            }
        }
    }
    // The dialog is shown while a walk is selected. Outside taps and Cancel only clear the
    // selection, while the confirm button deletes the walk first and then clears it.
    selectedWalk?.let { walk ->
        AlertDialog(
            onDismissRequest = { selectedWalk = null },
            confirmButton = {
                TextButton(onClick = { viewModel.delete(walk); selectedWalk = null }) {
                    Text(Strings.get("walk_history_delete_confirm"), color = colors.danger)
                }
            },
            dismissButton = {
                TextButton(onClick = { selectedWalk = null }) {
                    Text(Strings.get("COMMON_CANCEL"), color = colors.textPrimary)
                }
            },
            title = { Text(Strings.get("walk_history_delete_title")) },
            text = { Text(Strings.format("walk_history_delete_message", formatArea(walk.area))) }
        )
    }
    // The dialog stays up while errorState holds a message. An outside tap calls dismissError, and
    // the Retry button only calls refresh.
    errorMessage?.let { message ->
        AlertDialog(
            onDismissRequest = viewModel::dismissError,
            confirmButton = {
                TextButton(onClick = { viewModel.refresh() }) { Text(Strings.get("COMMON_RETRY")) }
            },
            title = { Text(Strings.get("territories_list_error_title")) },
            text = { Text(message) }
        )
    }
}

/**
 * A compact accent-colored icon and text link. The caller decides what retrying all means through
 * onClick.
 */
@Composable
fun retryAllButton(onClick: () -> Unit) {
    val colors = LocalAppColors.current

    Row(
        modifier = Modifier
            .padding(top = 10.dp, end = 18.dp, bottom = 2.dp)
            .pressClickable(onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Icon(
            ng.d_2.x(),
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            tint = colors.accent
        )
        Text(
            text = Strings.get("territories_list_retry_all"),
            color = colors.accent,
            fontSize = 12.sp,
            fontWeight = g3.k_2.e
        )
    }
}

@Composable
fun retryUploadButton(onClick: () -> Unit) {
    val colors = LocalAppColors.current

    // clip comes before background and border so both follow the pill shape. The vertical padding
    // comes after pressClickable, so the whole pill, including that padding, responds to taps.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 2.5.dp, end = 16.dp, bottom = 4.5.dp)
            .fillMaxWidth()
            .clip(CircleShape)
            .background(colors.accent.copy(alpha = 0.13f))
            .border(1.dp, colors.accent.copy(alpha = 0.35f), CircleShape)
            .pressClickable(onClick)
            .padding(vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Icon(
            ng.d_2.x(),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = colors.accent
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = Strings.get("territories_list_retry_upload"),
            color = colors.accent,
            fontSize = 13.sp,
            fontWeight = g3.k_2.f
        )
    }
}

/**
 * Uppercases with the current app language's locale instead of the default locale, so case mapping
 * follows that language's rules.
 */
@Composable
fun sectionLabel(text: String) {
    Text(
        text = text.uppercase(Strings.currentLanguage().locale),
        modifier = Modifier.padding(start = 18.dp, top = 10.dp, end = 18.dp, bottom = 2.dp),
        color = LocalAppColors.current.textMuted,
        fontSize = 11.sp,
        fontWeight = g3.k_2.e,
        letterSpacing = 1.sp
    )
}

/**
 * Statuses outside the five handled here draw nothing. The uploading spinner is sized at 11dp
 * against 14dp icons.
 */
@Composable
fun statusIcon(status: String) {
    val colors = LocalAppColors.current
    when (status) {
        "failed" -> Icon(
            Icons.Filled.SyncProblem,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = colors.warning
        )

        "pending" -> Icon(
            Icons.Filled.Update,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = colors.warning
        )

        "rejected" -> Icon(
            Icons.Filled.Block,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = colors.danger
        )

        "uploading" -> CircularProgressIndicator(
            modifier = Modifier.size(11.dp),
            color = colors.textSecondary,
            strokeWidth = 1.5.dp
        )

        "uploaded" -> Icon(
            Icons.Filled.CloudDone,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = colors.accent
        )

        else -> {
        }
    }
}

@Composable
fun walkCard(
    walk: Walk,
    isUploading: Boolean,
    onClick: () -> Unit
) {
    val colors = LocalAppColors.current
    // One shape instance serves both clip and border so the outline matches the clipped fill.
    val shape = SmoothShape(16f)
    // The two background calls stack: the opaque surface is painted first and the 85% tint over
    // it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(colors.surface)
            .background(colors.cardTint.copy(alpha = 0.85f))
            .border(1.dp, colors.border, shape)
            .pressClickable(onClick)
            .padding(11.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        ringPreview(walk.rings)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The tnum feature gives every digit the same width, so numbers line up from card
                // to card.
                Text(
                    text = formatArea(walk.area),
                    color = colors.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = g3.k_2.y,
                    style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum")
                )
                statusIcon(walk.status)
            }
            // Date, optional distance and optional step count are joined with a middle dot. Zero
            // distance or zero steps are left out rather than shown as 0.
            val parts = arrayListOf(Strings.formatDate("dMMMHHmm", walk.startedAt))
            if (walk.distance > 0.0) {
                parts.add(formatDistance(walk.distance))
            }
            if (walk.steps > 0) {
                val steps = walk.steps.toLong()
                // Narrow no-break space as thousands separator
                val stepsText = String.format(Locale.US, "%,d", steps).replace(',', '\u202f')
                // For 12345 steps, "%,d" gives "12,345", the comma is replaced with U+202F, and
                // then a space and the plural word for 12345 are appended.
                parts.add(stepsText + " " + Strings.plural("steps", steps))
            }
            Text(
                text = parts.joinToString(" \u00b7 "),
                color = colors.textSecondary,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum")
            )
            val errorMessage = walk.errorMessage
            // An error text is shown only for failed or rejected walks: red for rejected and the
            // warning color for failed. A message on any other status is ignored.
            if (errorMessage != null && (walk.status == "failed" || walk.status == "rejected")) {
                Text(
                    text = errorMessage,
                    color = if (walk.status == "rejected") colors.danger else colors.warning,
                    fontSize = 11.sp,
                    maxLines = 2
                )
            }
        }
        // The trailing slot shows a spinner while this walk is the one uploading, and otherwise a
        // muted 20dp icon.
        if (isUploading) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = colors.textSecondary,
                strokeWidth = 2.dp
            )
        } else {
            Icon(
                j8.f_2.u0(),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.textMuted
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun walkListItem(
    walk: Walk,
    isUploading: Boolean,
    viewModel: WalkUploadViewModel,
    onOpenTrack: (Walk) -> Unit,
    onDelete: () -> Unit
) {
    val colors = LocalAppColors.current
    // confirmValueChange always returns false, so the card springs back instead of staying
    // dismissed. An end-to-start swipe only calls onDelete.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) onDelete()
            false
        }
    )
    // Keying on whether rings is null reruns the effect if the rings become null again for the
    // same walk. It also stops it from repeating once they are loaded.
    LaunchedEffect(walk.id, walk.rings == null) {
        if (walk.rings == null) viewModel.loadRings(walk)
    }
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.danger.copy(alpha = 0.15f), SmoothShape(16f)),
                contentAlignment = Alignment.CenterEnd
            ) {
                Icon(
                    Icons.Filled.Delete,
                    contentDescription = null,
                    modifier = Modifier.padding(end = 20.dp),
                    tint = colors.danger
                )
            }
        },
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.5.dp),
        enableDismissFromStartToEnd = false
    ) {
        walkCard(walk, isUploading, onClick = { onOpenTrack(walk) })
    }
}

/**
 * Rings with fewer than three points cannot form an area and are dropped. If none remain, a
 * placeholder icon is shown instead of a canvas.
 */
@Composable
fun ringPreview(rings: List<List<GeoPoint>>?) {
    val colors = LocalAppColors.current
    val shape = SmoothShape(12f)
    val validRings = rings?.filter { it.size >= 3 } ?: emptyList()
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(shape)
            .background(colors.surfaceAlt)
            .border(1.dp, colors.border, shape),
        contentAlignment = Alignment.Center
    ) {
        if (validRings.isEmpty()) {
            Icon(
                ma.b_2.F(),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.textMuted
            )
        } else {
            val accent = colors.accent
            Canvas(Modifier.fillMaxSize()) {
                val points = validRings.flatten()
                // The bounds span every ring, so multiple rings keep their relative positions in
                // one shared frame.
                val minLat = points.minOf { it.lat }
                val maxLat = points.maxOf { it.lat }
                val minLon = points.minOf { it.lon }
                val maxLon = points.maxOf { it.lon }
                // Longitude degrees shrink towards the poles
                val lonScale = cos(Math.toRadians((minLat + maxLat) / 2))
                // The floor of 1e-9 avoids dividing by zero when all points share one longitude or
                // latitude.
                val spanX = ((maxLon - minLon) * lonScale).coerceAtLeast(1e-9)
                val spanY = (maxLat - minLat).coerceAtLeast(1e-9)
                // Leaves 15% of the shorter side as a margin on each edge.
                val inset = size.minDimension * 0.15
                // Taking the smaller fit keeps the aspect ratio. On a 100×100 px canvas with a 15
                // px inset, spanX 0.01 and spanY 0.005, scale = min(70/0.01, 70/0.005) = 7000, so
                // the drawing is 70×35 px.
                val scale = min((size.width - 2 * inset) / spanX, (size.height - 2 * inset) / spanY)
                // Centers the scaled shape. In the same example, offsetX = (100 − 70)/2 = 15 and
                // offsetY = (100 − 35)/2 = 32.5.
                val offsetX = (size.width - spanX * scale) / 2
                val offsetY = (size.height - spanY * scale) / 2
                for (ring in validRings) {
                    val path = Path()
                    ring.forEachIndexed { index, point ->
                        val offset = projectPoint(offsetX, minLon, lonScale, scale, offsetY, maxLat, point)
                        if (index == 0) path.moveTo(offset.x, offset.y) else path.lineTo(offset.x, offset.y)
                    }
                    // Closing joins the last point back to the first, so the ring does not have to
                    // repeat its start point.
                    path.close()
                    // The translucent fill is drawn first and the 1.5dp outline on top of it, so
                    // the outline is not covered.
                    drawPath(path, accent.copy(alpha = 0.25f))
                    drawPath(path, accent, style = Stroke(width = 1.5.dp.toPx()))
                }
            }
        }
    }
}

// Maps a geographic point onto canvas coordinates; y grows southwards
fun projectPoint(
    offsetX: Double,
    minLon: Double,
    lonScale: Double,
    scale: Double,
    offsetY: Double,
    maxLat: Double,
    point: GeoPoint
): Offset {
    // Longitude is measured from minLon and latitude from maxLat, so the north-west corner of the
    // bounds maps to (offsetX, offsetY).
    val x = ((point.lon - minLon) * lonScale * scale + offsetX).toFloat()
    val y = ((maxLat - point.lat) * scale + offsetY).toFloat()
    return Offset(x, y)
}

/**
 * Adapts the screen to navigation callbacks. Opening a walk passes only walk.id onward, and a null
 * view model is replaced with one from hiltViewModel.
 */
private val historyRoute: @Composable (() -> Any?, (Any?) -> Any?, WalkUploadViewModel?) -> Unit =
    { onBack, onOpen, viewModel ->
        TerritoriesScreen({ onBack() }, { walk -> onOpen(walk.id) }, viewModel ?: hiltViewModel())
    }

/** The history route (app/nav RouteComposable 1) with the composer passed by hand; a null [viewModel] comes from the graph. */
fun territoriesList(onBack: () -> Any?, onOpen: (Any?) -> Any?, viewModel: WalkUploadViewModel?, composer: Composer, changed: Int) {
    (historyRoute as ComposableLambda).invoke(onBack, onOpen, viewModel, composer, changed)
}
