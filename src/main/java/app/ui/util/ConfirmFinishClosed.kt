package app.ui.util

import app.lanmera.WalkDialog

/** Dialog state in which the finish confirmation of a closed loop is open (StateResetAction kind 4). */
object ConfirmFinishClosed : WalkDialog
