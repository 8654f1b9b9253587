/** Compiled-Compose shims: foundation's lazy-list scopes under the names the games and history lists write. */
package ui.lazy

typealias LazyListScope = androidx.compose.foundation.lazy.LazyListScope

typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope
