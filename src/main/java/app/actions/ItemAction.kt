package app.actions

/** A history row's retry click (kind 2: the walk's upload now) is ClickAction's walk case. */
typealias ItemAction = ui.stats.ClickAction
