package app.ui.game

import app.localization.Localizer
import shape.YTColors

// Names that GameContentLambda's text-field cases read: the accent is the palette's neon, the one
// colour of its controls; Localizer.string is getString2.

val YTColors.accent: Long get() = neon

fun Localizer.string(key: String): String = getString2(key)
