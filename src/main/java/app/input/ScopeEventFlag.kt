package app.input

import androidx.compose.ui.focus.FocusState

/** FocusState under the names app/async/StateSetter2 uses (an onFocusChanged callback's argument); isSet is isFocused. */
typealias ScopeEventFlag = FocusState
typealias ScopeEventFlagImpl = FocusState

fun FocusState.isSet(): Boolean = isFocused
