package app.lanmera

import app.recording.RecordingSnapshot
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The HUD's status line (MapHudKt.statusMessage): what it asks of the walker, in its order of priority. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MapHudRulesTest {
    private fun snapshot(area: Double, canClose: Boolean, toStart: Double?) = RecordingSnapshot(
        "w", 0L, emptyList(), area, 0.0, 0, null, canClose, area >= 100.0, toStart, 5.0,
    )

    @Test fun missingAreaComesFirstThenClosingThenTheWayBack() {
        // 73.4 m² lacks 26.6, shown rounded half away from zero, even when the loop could close.
        assertEquals("27 m² more area needed", statusMessage(snapshot(73.4, true, 10.0)))
        assertEquals("Close the loop now", statusMessage(snapshot(120.0, true, 10.0)))
        assertEquals("41 m to the start", statusMessage(snapshot(120.0, false, 40.5)))
        assertEquals("Keep walking", statusMessage(snapshot(120.0, false, null)))
    }
}
