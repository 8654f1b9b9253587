/*
 * Picks the OnBackPressedDispatcherOwner that Compose back handling should use. The two private
 * walkers return null when they run out of parents, so the caller falls through to the next
 * source.
 */
package app.backhandler

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import app.ui2.ComposeHelpers
import net.quavilin.your_territory.R

/**
 * Defaults to null, so unless a provider sets it, the lookup falls back to the view and context
 * searches.
 */
val LocalBackDispatcher = compositionLocalOf<OnBackPressedDispatcherOwner?> { null }

/**
 * Владелец dispatcher'а: из CompositionLocal, иначе по дереву View, иначе по цепочке Context.
 */
@Composable
fun currentBackDispatcherOwner(): OnBackPressedDispatcherOwner? =
    LocalBackDispatcher.current
        ?: findDispatcher(LocalView.current)
        ?: findDispatcherInContext(LocalContext.current)

private fun findDispatcher(initial: View?): OnBackPressedDispatcherOwner? {
    var v = initial
    while (v != null) {
        // Reads the owner stored under the view-tree tag; a tag of any other type is skipped by
        // the safe cast.
        val owner = v.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
            as? OnBackPressedDispatcherOwner
        if (owner != null) return owner
        // A parent that is not a View ends the walk with null.
        v = ComposeHelpers.getDisjointParent(v) as? View
    }
    return null
}

private fun findDispatcherInContext(context: Context): OnBackPressedDispatcherOwner? {
    var current = context
    // Unwraps ContextWrapper layers so an owner Activity under wrappers is found; a Context that
    // is not a wrapper is never checked itself.
    while (current is ContextWrapper) {
        if (current is OnBackPressedDispatcherOwner) return current
        current = current.baseContext
    }
    return null
}
