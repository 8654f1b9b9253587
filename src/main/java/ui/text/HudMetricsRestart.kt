/*
 * Holds the arguments of one HudMetrics call so the composer can run it again with them when that
 * part recomposes.
 */
package ui.text

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.lanmera.HudMetrics
import app.recording.RecordingSnapshot

/** HudMetrics' restart lambda: reruns it with the same arguments. */
class HudMetricsRestart(val snapshot: RecordingSnapshot, val now: Long, val modifier: Modifier, val changed: Int) : (Any?, Any?) -> Any? {
    /**
     * "changed or 1" sets the lowest changed bit for the rerun, so 6 becomes 7. The force argument
     * is not read.
     */
    override fun invoke(composer: Any?, force: Any?): Any? = HudMetrics(snapshot, now, modifier, composer as Composer, changed or 1)
}
