package track

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Satellite
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.localization.Localizer
import app.ui2.ComposeHelpers
import app.walk.Walk

// The track detail's restart lambdas (each re-runs its composable of app/ui2/ComposeHelpers with the
// arguments it was given) and the top bar's action.

class StatRowLambda(val label: String, val value: Double, val cellCount: Int, val valueColor: Long, val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        ComposeHelpers.StatRow(label, value, cellCount, valueColor, composer, Flags.update(changed or 1))
}

class SummaryLambda(val summary: Walk, val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = ComposeHelpers.SummaryStats(summary, composer, Flags.update(changed or 1))
}

class IconLabelLambda(val icon: ImageVector, val label: String, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = ComposeHelpers.IconLabel(icon, label, composer, Flags.update(changed or 1))
}

class MetricsLambda(val distance: Double, val steps: Int, val durationSeconds: Int?, val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        ComposeHelpers.TrackMetrics(distance, steps, durationSeconds, composer, Flags.update(changed or 1))
}

class CardLambda(val modifier: Modifier, val content: ComposableLambda, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = ComposeHelpers.BottomCard(modifier, content, composer, Flags.update(changed or 1))
}

/** The top bar's action: switches the map between plain and satellite tiles. */
class TitleActionLambda(val kind: Int, val model: TrackViewModel, val layerToggle: State<*>) : (RowScope, Composer, Int) -> Unit {
    private val body: @Composable () -> Unit = {
        IconButton(onClick = { model.toggleExtraLayer() }) {
            Icon(if (layerToggle.value == true) Icons.Filled.Map else Icons.Filled.Satellite, Localizer.getString2("track_layer_toggle"))
        }
    }

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = (body as ComposableLambda).invoke(composer, 0) as Unit
}
