package app.lanmera

/** Which dialog the walk screen has open. */
interface WalkDialog
