/*
 * Restarts a track-detail composable with its captured arguments. Kind 4 casts first and second to
 * TrackScreen's callback and nullable view model; any other kind casts them to ErrorBanner's
 * message and modifier.
 */
package screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.coroutine.NodeWriter
import app.ui2.ComposeHelpers
import track.TrackViewModel

/** Restart lambdas of the track detail: kind 4 re-runs TrackScreen, kind 5 ErrorBanner. */
class ScreenLambda(val first: Any?, val changed: Int, val kind: Int, val second: Any?) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) = when (kind) {
        // The saved changed flags get their lowest bit set and pass through
        // NodeWriter.updateChangedFlags before the call.
        4 -> ComposeHelpers.TrackScreen(first as () -> Unit, second as TrackViewModel?, composer, NodeWriter.updateChangedFlags(changed or 1))
        else -> ComposeHelpers.ErrorBanner(first as String, second as Modifier, composer, NodeWriter.updateChangedFlags(changed or 1))
    }
}
