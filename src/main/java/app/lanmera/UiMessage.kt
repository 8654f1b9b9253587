package app.lanmera

/** A message the map screen shows in a dialog until it is dismissed. */
interface UiMessage
