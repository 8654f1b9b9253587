package labels

import app.localization.Localizer
import java.util.Locale
import measure.Measures
import tracking.PauseReason

/** The text that says why a recording is paused. */
object PauseLabels {
    fun describe(reason: PauseReason): String = when (reason) {
        // A missing or non-satellite accuracy (≤ 0) has no number to show.
        is PauseReason.PoorAccuracy ->
            if (reason.accuracy > 0.0) Localizer.format2("pause_accuracy", Measures.accuracy(reason.accuracy))
            else Localizer.getString2("hud_gps_searching")
        PauseReason.InTransport -> Localizer.getString2("pause_transport")
        is PauseReason.TooFast -> Localizer.format2("pause_speed", String.format(Locale.US, "%.0f", reason.kmh))
    }
}
