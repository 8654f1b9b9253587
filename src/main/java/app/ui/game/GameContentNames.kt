package app.ui.game

import shape.YTColors

// The accent that GameContentLambda's text-field cases read: the palette's neon, the one colour of its controls.

val YTColors.accent: Long get() = neon
