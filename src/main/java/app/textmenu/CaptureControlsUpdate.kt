/*
 * Holds CaptureControls' six arguments so the composition can rerun it: each invoke calls
 * CaptureControls again with them and the composer it is given.
 */
package app.textmenu

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.lanmera.CaptureControls
import app.recording.RecordingSnapshot

/** CaptureControls' restart lambda: reruns it with the same arguments. */
class CaptureControlsUpdate(
    val snapshot: RecordingSnapshot, val onCancel: () -> Unit, val onCapture: () -> Unit, val onFinishOpen: () -> Unit,
    val modifier: Modifier, val changed: Int,
) : (Any?, Any?) -> Any? {
    /**
     * The force argument is not read, and bit 0 is set in changed before the call.
     */
    override fun invoke(composer: Any?, force: Any?): Any? =
        CaptureControls(snapshot, onCancel, onCapture, onFinishOpen, modifier, composer as Composer, changed or 1)
}
