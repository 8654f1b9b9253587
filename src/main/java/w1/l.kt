/** Compiled-Compose shim: `w1.l` is the ui FocusManager (LocalFocusManager's value). */
package w1

typealias l = androidx.compose.ui.focus.FocusManager
