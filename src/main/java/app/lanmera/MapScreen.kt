/*
 * Draws the walk map. MapScreen runs MapScreenBody through a composable lambda with a composer
 * passed by hand. The body collects WalkViewModel's flows and feeds them to the map layer, the
 * control column and the recording HUD. Finish results and prompts all go through a single message
 * state, which picks between the result dialog and the finish confirmation. A tapped cell opens a
 * bottom sheet. toMessage turns a WalkResult into the dialog's text, and MapIconButton and Caption
 * are small widgets used elsewhere.
 */
package app.lanmera

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import app.dispatch.ContentLambda
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.async.StateSetter
import app.coroutine.MutableStateHolder
import app.localization.Localizer
import app.game.flow.CircleBoundsUpdater
import app.map.LocationLayerUtils
import app.map.MapBounds
import app.network.dto.CellInfoResponse
import app.permission.PermissionState
import app.recording.AreaTooSmall
import app.recording.Completed
import app.recording.EndTooFarFromStart
import app.recording.NoActiveWalk
import app.recording.RouteTooShort
import app.recording.WalkResult
import geo.LatLng
import shape.YTColorSchemes
import shape.YTColors

// The "map" route (app/nav RouteComposable 0, ContentLambda2 10) calls MapScreen with the composer
// passed by hand; it runs the screen as a composable lambda.
private val mapScreenBody: @Composable (() -> Any?, (Any?) -> Any?, WalkViewModel?) -> Unit =
    { onBack, onNavigate, viewModel -> MapScreenBody(onNavigate, viewModel ?: hiltViewModel()) }

/**
 * When viewModel is null, the body falls back to the Hilt-provided WalkViewModel. The changed
 * value reaches the lambda unchanged.
 */
fun MapScreen(onBack: () -> Any?, onNavigate: (Any?) -> Any?, viewModel: WalkViewModel?, composer: Composer, changed: Int) {
    (mapScreenBody as androidx.compose.runtime.internal.ComposableLambda).invoke(onBack, onNavigate, viewModel, composer, changed)
}

@Composable
private fun MapScreenBody(onNavigate: (Any?) -> Any?, viewModel: WalkViewModel) {
    val zones by viewModel.zones.collectAsState()
    val user by viewModel.user.collectAsState()
    // isIdle is passed to the map as its follow-the-user flag.
    val following by viewModel.isIdle.collectAsState()
    val cellInfo by viewModel.cellInfo.collectAsState()
    // A non-null snapshot switches the bottom column to the recording HUD; null shows the start
    // button instead.
    val snapshot by viewModel.recorderState.collectAsState()
    // location is plain local state; it is filled by the locationUpdates loop below rather than
    // collected from a flow.
    var location by remember { mutableStateOf<android.location.Location?>(null) }
    // Holds a nanoTime stamp. Each reset writes a fresh value, so the map can recentre even when
    // nothing else has changed.
    var centerRequest by remember { mutableStateOf<Long?>(null) }
    // Starts as null. Only Granted starts the location task below.
    val permission = remember { mutableStateOf<PermissionState?>(null) }
    // Holds null, a ResultMessage or ConfirmFinishOpen. Each non-null value selects one of the
    // dialogs further down.
    val message = remember { MutableStateHolder.of(mutableStateOf<Any?>(null)) }
    val games by viewModel.games.collectAsState()
    val gameId by viewModel.selectedGameId.collectAsState()
    val loading = viewModel.loading.collectAsState()
    val menuOpen = remember { mutableStateOf<Any?>(false) }
    // When set to true, the game-name dialog is shown, provided a name exists.
    val nameShown = remember { MutableStateHolder.of(mutableStateOf<Any?>(false)) }
    // The dialogs close through StateSetter: kind 18 clears the message, kind 0 stores false.
    val closeMessage = remember(message) { StateSetter(message, 18) as () -> Unit }
    // Keyed on the holder, so the setter object is built once per holder rather than on every
    // recomposition.
    val hideName = remember(nameShown) { StateSetter(nameShown, 0) as () -> Unit }
    // Null when games is empty or no game has the selected id.
    val name = games.firstOrNull { it.id == gameId }?.name
    // Keyed on name, so a changed selection creates a fresh state that starts with the new name.
    val gameName = remember(name) { mutableStateOf(name) }

    // Each resume rechecks the location permission (RecordingCallback kind 1).
    LifecycleResumeEffect(viewModel) { RecordingCallback(viewModel, permission, 1).invoke(this) as androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult }
    // While no walk records, the map shows the location from LocationFetcher (WalkStartTask kind 0).
    LaunchedEffect(permission.value) {
        // The effect reruns whenever permission changes, but only Granted starts the task.
        if (permission.value == PermissionState.Granted) WalkStartTask(viewModel, 0).run()
    }
    // Reads locationUpdates for as long as the effect lives, and each fix replaces the shown
    // location.
    LaunchedEffect(viewModel) { for (fix in viewModel.locationUpdates) location = fix }
    // The signal's value is ignored; only its arrival stamps a new centre request.
    LaunchedEffect(viewModel) { for (signal in viewModel.resetSignal) centerRequest = System.nanoTime() }

    val colors = MaterialTheme.colorScheme
    // Recomputed only when zones or user change. The scheme colours read at that moment are kept,
    // so a change of colour scheme alone does not repaint the layers. Null zones give an empty
    // list.
    val layers = remember(zones, user) {
        zones?.layers(user?.idUser, colors.primary.toArgb(), colors.tertiary.toArgb(), colors.error.toArgb())
            ?: emptyList()
    }
    // The cast throws if the provided colours are not YTColors.
    val theme = YTColorSchemes.colorProvider.current as YTColors
    // Set per answer (CircleBoundsUpdater 1): each new MapBounds carries a new timestamp, which the map applies once.
    val cellState = remember { mutableStateOf<Any?>(null) }.also { it.value = cellInfo }
    // The line above writes cellInfo into cellState on every recomposition, so the updater reads
    // the latest answer. boundsState holds the updater's output.
    val boundsState = remember { mutableStateOf<Any?>(null) }
    // A new cellInfo cancels the previous run and starts the updater again.
    LaunchedEffect(cellInfo) { CircleBoundsUpdater(cellState, boundsState, null, 1).invoke(this, null) }
    // Stays null until the first answer, and until then the map gets no cell bounds.
    val cellBounds = boundsState.value as MapBounds?
    Box(Modifier.fillMaxSize()) {
        // Drawn first, so it lies under the controls that the Box stacks after it.
        LocationLayerUtils.LocationLayer(
            layers, theme.isDark, false, location, following, null, cellBounds, centerRequest, 0f,
            viewModel::onMapTap, viewModel::onUserGesture, Modifier.fillMaxSize(),
        )
        // The control column (WalkScreen): history, follow me, the game menu, the chosen game (its name on a tap)
        // and a spinner while its territories load.
        Box(Modifier.align(Alignment.TopEnd).padding(16.dp)) {
            (WalkScreen(theme, onNavigate, viewModel, menuOpen, menuOpen, gameName, nameShown, loading) as Function2<Any?, Any?, Any?>)
                .invoke(currentComposer, 0)
        }
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Copied into a local so the non-null smart cast holds; a delegated property cannot be
            // smart cast.
            val recording = snapshot
            if (recording != null) {
                // The current time is read on each recomposition, so the HUD receives a new time
                // only when this body recomposes.
                HudMetrics(recording, System.currentTimeMillis(), Modifier, currentComposer, 0)
                GpsAccuracyRow(recording, Modifier, currentComposer, 0)
                // The first and third callbacks open the finish confirmation. The second calls
                // finishWalk(true) right away and stores the resulting message.
                CaptureControls(
                    recording,
                    { message.value = ConfirmFinishOpen.INSTANCE },
                    { message.value = toMessage(viewModel.finishWalk(true)) },
                    { message.value = ConfirmFinishOpen.INSTANCE },
                    Modifier, currentComposer, 0,
                )
            } else {
                // Start button: shown while no recording snapshot exists.
                Button(viewModel::startWalk, Modifier.fillMaxWidth()) { Text(Localizer.getString2("map_start_walk")) }
            }
        }
    }
    // Read once so that both type checks below test the same value.
    val shown = message.value
    if (shown is ResultMessage) {
        // Both the title and the text come from the message, through ScreenContentLambda variants
        // 0 and 1. The OK button and a dismissal both clear the message.
        AlertDialog(
            onDismissRequest = closeMessage,
            confirmButton = { TextButton(closeMessage) { ContentLambda(4).a(this, currentComposer, 0) } },
            title = { (ScreenContentLambda(shown, 0) as Function2<Any?, Any?, Any?>).invoke(currentComposer, 0) },
            text = { (ScreenContentLambda(shown, 1) as Function2<Any?, Any?, Any?>).invoke(currentComposer, 0) },
        )
    }
    // The title and text are the STATUS and CAPTURE singletons from the HUD's cache.
    if (shown is ConfirmFinishOpen) {
        // Discard (WalkButtonLambda 0) or finish without closing the loop (1).
        AlertDialog(
            onDismissRequest = closeMessage,
            confirmButton = { (WalkButtonLambda(viewModel, message, theme, 1) as Function2<Any?, Any?, Any?>).invoke(currentComposer, 0) },
            dismissButton = { (WalkButtonLambda(viewModel, message, theme, 0) as Function2<Any?, Any?, Any?>).invoke(currentComposer, 0) },
            title = { ICON_CACHE_STATUS.invoke(currentComposer, 0) },
            text = { ICON_CACHE_CAPTURE.invoke(currentComposer, 0) },
        )
    }
    // Needs both the flag and a name. If the flag is true but no game is selected, nothing is
    // shown and the flag stays true.
    if (nameShown.value == true && name != null) {
        AlertDialog(
            onDismissRequest = hideName,
            confirmButton = { TextButton(hideName) { ContentLambda(4).a(this, currentComposer, 0) } },
            title = { Text(name) },
        )
    }
    // Local copy so the smart cast holds for the call below.
    val cell = cellInfo
    if (cell != null) {
        // The sheet stays up while cellInfo is non-null; dismissing it calls dismissCellInfo.
        CellInfoSheet(cell, viewModel::dismissCellInfo)
    }
}

/** The cell under a tap: its owner, the player's standing and the leaderboard. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CellInfoSheet(cell: CellInfoResponse, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismiss) {
        Column(Modifier.padding(horizontal = 18.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // A cell with no owner shows the cell_no_owner text instead of a name.
            Text(cell.owner?.name ?: Localizer.getString2("cell_no_owner"), style = MaterialTheme.typography.titleMedium)
            // The area is rounded to whole square metres, so 1234.6 is shown as "1235" followed by
            // the unit.
            Caption(Math.round(cell.cellAreaSqM).toString() + " " + Localizer.getString2("unit_m2"))
            // One line per leaderboard entry. Math.round rounds halves up, so an ownership of 42.5
            // is shown as 43%.
            cell.leaderboard.forEach { entry ->
                Text(entry.name + " · " + Math.round(entry.ownershipPct) + "%")
            }
            // The close button reuses ContentLambda(4), the same label used by the dialogs'
            // confirm buttons.
            TextButton(onDismiss, Modifier.align(Alignment.End)) { ContentLambda(4).a(this, currentComposer, 0) }
        }
    }
}

/** A round map control: an icon on a translucent disc. */
@Composable
fun MapIconButton(icon: ImageVector, tint: Long, onClick: () -> Unit, alpha: Float = 1f, contentDescription: String? = null) {
    // The alpha comes before the background in the chain, so it fades the 44 dp surface disc and
    // the icon together.
    IconButton(onClick, Modifier.size(44.dp).alpha(alpha).background(MaterialTheme.colorScheme.surface, CircleShape)) {
        // tint is read as a packed Compose colour, the same as c() in the HUD.
        Icon(icon, contentDescription, tint = Color(tint.toULong()))
    }
}

/** A small secondary line of text. */
@Composable
fun Caption(text: String) {
    // Uses the theme's onSurfaceVariant colour at 12 sp, so the line stays below body text.
    Text(text, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** What the map tells after the finish button; a walk that is still running gets its reason. */
fun toMessage(result: WalkResult): UiMessage? = when (result) {
    is Completed -> ResultMessage(
        Localizer.getString2("walk_result_saved_title"),
        Localizer.format2("walk_result_saved_message", Math.round(result.area), Math.round(result.distance)),
    )
    is AreaTooSmall -> ResultMessage(
        Localizer.getString2("walk_result_not_saved_title"),
        Localizer.format2("walk_result_area_too_small", Math.round(result.areaSquareMeters)),
    )
    is EndTooFarFromStart -> ResultMessage(
        Localizer.getString2("walk_result_not_saved_title"),
        Localizer.format2("walk_result_end_too_far", Math.round(result.distanceMeters)),
    )
    is RouteTooShort -> ResultMessage(
        Localizer.getString2("walk_result_not_saved_title"),
        Localizer.format2("walk_result_route_too_short", Math.round(result.distanceMeters)),
    )
    // A null result clears the message, so finishing with no active walk closes any open dialog. A
    // Completed result instead fills the saved text with its rounded area and distance.
    NoActiveWalk -> null
    else -> null
}
