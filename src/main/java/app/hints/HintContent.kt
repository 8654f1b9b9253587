package app.hints

/** The history's line under the walks waiting for upload is ConfirmDialogContent's variant 3 ("territories_list_pending_hint"). */
typealias HintContent = app.ui.dialog.ConfirmDialogContent
