// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): Column's weight outside a Column lambda.
package ui.layout

import androidx.compose.ui.Modifier

fun WeightModifier(weight: Float, fill: Boolean): Modifier = Weights.weight(weight, fill)
