package app.popup

/** LayoutCoordinates under the name app/async/StateSetter2 stores (an onGloballyPositioned callback's argument). */
typealias PopupLayout = androidx.compose.ui.layout.LayoutCoordinates
