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
import app.localization.Localizer

// The track detail's top-bar action. Its restart lambdas are the first commit's actions/* classes
// (ParamInvoker, DeleteItemAction, KindInvoker, ValueInvoker, StateInvoker).

/** The top bar's action: switches the map between plain and satellite tiles. */
class TitleActionLambda(val kind: Int, val model: TrackViewModel, val layerToggle: State<*>) : (RowScope, Composer, Int) -> Unit {
    private val body: @Composable () -> Unit = {
        IconButton(onClick = { model.toggleExtraLayer() }) {
            Icon(if (layerToggle.value == true) Icons.Filled.Map else Icons.Filled.Satellite, Localizer.getString2("track_layer_toggle"))
        }
    }

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = (body as ComposableLambda).invoke(composer, 0) as Unit
}
