package layout

import androidx.compose.runtime.Composer
import app.coroutine.NodeWriter
import app.network.dto.ServerTrackDetail
import app.ui2.ComposeHelpers
import track.TrackLoaded
import track.TrackLocalOnly

/**
 * The track detail's bottom-card bodies: kind 4 a walk stored only here (SummaryStats), kind 5 a
 * loaded server track (TrackStats); kind 6 is TrackStats' restart lambda.
 */
class SectionLambda(val value: Any?, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    constructor(value: Any?, kind: Int) : this(value, 0, kind)

    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            4 -> if (flags and 3 != 2 || !composer.skipping) ComposeHelpers.SummaryStats((value as TrackLocalOnly).track, composer, 0)
                 else composer.skipToGroupEnd()
            5 -> if (flags and 3 != 2 || !composer.skipping) ComposeHelpers.TrackStats((value as TrackLoaded).detail, composer, 0)
                 else composer.skipToGroupEnd()
            else -> ComposeHelpers.TrackStats(value as ServerTrackDetail, composer, NodeWriter.updateChangedFlags(changed or 1))
        }
    }
}
